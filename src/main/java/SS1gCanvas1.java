import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

///////////////////////////////////////////////////////////////////////////
//SS1 Canvas
//this is the simulation area of the applet
///////////////////////////////////////////////////////////////////////////
class SS1gCanvas1 extends Canvas{
	/**
	 * Draws the 400 by 400 frame, then one vertical line at ters[i][0] and one horizontal line at
	 * ters[i][1] for each of the SS1.Nter entries.
	 */
	public void drawGrid(Graphics g){
		//draw boundaries
		g.setColor(new Color(0,100,200));
			g.drawLine(0,0,0,399);
			g.drawLine(0,0,399,0);
			g.drawLine(0,399,399,399);
			g.drawLine(399,0,399,399);
		
		// draw territory boundaries
		for(int i=0;i<SS1.Nter;i++){
			g.setColor(new Color(0,100,200));
			g.drawLine(SS1.ters[i][0],0,SS1.ters[i][0],399);
			g.drawLine(0,SS1.ters[i][1],399,SS1.ters[i][1]);
		}
	}

	public void paint(Graphics g){
		g.setColor(new Color(0,100,200));
		drawGrid(g);
		// RUN is cleared before the simulation starts, so any later repaint only redraws the grid
		// and does not start the generations again.
		if(SS1.RUN){
			SS1.RUN = false; //this will be the starting point for the simulation
			//setup the area
			g.setColor(GA.bkgrdColor);
			// 420 rows cover the 400 pixel field plus the status strip between y=405 and y=419.
			g.fillRect(0,0,400,420);
			//set up status bars
			g.setColor(Color.yellow);
			g.drawLine(0,405,400,405);
			g.drawLine(0,419,400,419);
		
			// START THE GENERATIONS
			for (int gen = 0; gen < SS1.G; gen++) {
				//status settings
				g.setColor(GA.bkgrdColor);
				// Text is erased by drawing it again in the background colour, so this string must
				// match what was drawn last time.
				g.drawString("GENERATION: " + (gen - 1), 0, 417);
				//making status drawings
				g.setColor(Color.yellow);
				g.drawLine(0,405,400,405);
				g.drawLine(0,419,400,419);
				//status settings
				g.drawString("GENERATION: " + gen, 0, 417);
				g.setColor(GA.bkgrdColor);
				// Erases the previous status text by overdrawing it in the background colour
				// before the new status is written.
				g.drawString("STATUS: Offspring leave till next season", 100, 417);
				//making status drawings
				g.setColor(Color.yellow);
				g.drawString("STATUS: Males establishing territories", 100, 417);
				// start main season loop
				// Males choose territories
				for (int i = 0; i < SS1.Moves; i++)
				{
					// The population size of 100 is fixed here and in every loop below, so male,
					// fmle and their offspring arrays need at least 100 rows.
					for (int j = 0; j < 100; j++)
					{
					// check if you are close to your desired place
						if((Math.abs((SS1.male[j][0])- SS1.male[j][6])<10) && (Math.abs((SS1.male[j][1]) - SS1.male[j][7])<10))
						{
							// if the territory is empty or already yours
							if(SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][4] == 666 || SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][4] == j)
							{
								// take the empty terr.
								SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][4] = j;
							}else
							{ // the male in the territory has a higher rhp
								// Ties go to the holder, so a challenger needs a strictly larger
								// rhp (column 4).
								if(SS1.male[SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][4]][4] >= SS1.male[j][4]){
									
									// random move
									SS1.randX = (int)(Math.random() * SS1.Nter);
									SS1.randY = (int)(Math.random() * SS1.Nter);
									
									// The new target is the centre of a random territory, and
									// randX and randY both fall in [0, SS1.Nter).
									SS1.male[j][6] = (SS1.terr[SS1.randX][SS1.randY][0] + SS1.terr[SS1.randX][SS1.randY][2])/2.0;
									SS1.male[j][7] = (SS1.terr[SS1.randX][SS1.randY][1] + SS1.terr[SS1.randX][SS1.randY][3])/2.0;
									SS1.male[j][8] = SS1.randX;
									SS1.male[j][9] = SS1.randY;
								
								}else{
									//take the territory
								    if(SS1.Moves-i >= SS1.exitTime && (Math.abs(SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][0] - SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][2]) + Math.abs(SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][1] - SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][3]))/2.0 > SS1.male[j][10]){
										// this condition will make less competitive encounters by taking a long time to take an already occupied terr.
										SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][4] = j;
									}
								}
							}
						} 
						// During the last exitTime moves, any male not holding his territory heads
						// for (-50,-50), off the drawn field. With Moves=100 and exitTime=20 this
						// applies from i=81 on.
						if(SS1.Moves-i < SS1.exitTime &&SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][4] != j){					
							// this is the time to get out of the way!
							SS1.male[j][6] = -50;
							SS1.male[j][7] = -50;
						}
	
						// move to the new place
						if (SS1.male[j][0] < SS1.male[j][6])
						{
							// Each axis steps a random amount in [0, MaxMove) toward the target,
							// so a mover jitters around it and never lands exactly, which is why
							// arrival uses the 10 pixel tolerance.
							SS1.male[j][0] = SS1.male[j][0] + (Math.random() * SS1.MaxMove);
						} else
						{
							SS1.male[j][0] = SS1.male[j][0] - (Math.random() * SS1.MaxMove);
						}
						if (SS1.male[j][1] < SS1.male[j][7])
						{
							SS1.male[j][1] = SS1.male[j][1] + (Math.random() * SS1.MaxMove);
						} else
						{
							SS1.male[j][1] = SS1.male[j][1] - (Math.random() * SS1.MaxMove);
						}
						//this will also erase the last circle made by drawing a circle with the same size with the same color as the background
						g.setColor(GA.bkgrdColor);
						// Column 4 is both the rhp and the circle diameter. Columns 2 and 3 keep
						// the last drawn position so it can be erased before the new circle is drawn.
						g.fillOval((int)SS1.male[j][2],(int)SS1.male[j][3],(int)SS1.male[j][4],(int)SS1.male[j][4]);	
					
						//draw rhp circle
						g.setColor(Color.green);
						g.fillOval((int)SS1.male[j][0],(int)SS1.male[j][1],(int)SS1.male[j][4],(int)SS1.male[j][4]);
						SS1.male[j][2]=SS1.male[j][0];//record the last coordinate
						SS1.male[j][3]=SS1.male[j][1];//record the last coordinate
					}
				}

			//update status
				g.setColor(GA.bkgrdColor);
				g.drawString("STATUS: Males establishing territories", 100, 417);
				g.setColor(Color.yellow);
				g.drawString("STATUS: Females choosing territories", 100, 417);
				for (int i = 0; i < SS1.Moves; i++) {
					for (int j = 0; j < 100; j++){
						// check if you are close to your desired place						
						if ((Math.abs((SS1.fmle[j][0]) - SS1.fmle[j][6]) < 10) && (Math.abs((SS1.fmle[j][1]) - SS1.fmle[j][7]) < 10))
						{
							// if the territory is large enough and has an owner (choosing by territory size)
							if((Math.abs(SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][0] - SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][2]) + Math.abs(SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][1] - SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][3]))/2.0 > SS1.fmle[j][5] && SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][4] < 666)
							{
								// settle in the terr.				
								for(int k = 5; k < 30; k ++){
									// Scans entries 5 to 29, after the owner in entry 4, so each territory's
									// third dimension needs at least 30 entries. A female already recorded
									// there keeps her entry.
									if(SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][k] == 666 || SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][k] == j)
									{
										SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][k] = j;
										break;	
									}
								}
							}else
							{// move to a new random place
								// Same random relocation to a territory centre as the males use.
								SS1.randX = (int)(Math.random() * SS1.Nter);
								SS1.randY = (int)(Math.random() * SS1.Nter);
								SS1.fmle[j][6] = (SS1.terr[SS1.randX][SS1.randY][0] + SS1.terr[SS1.randX][SS1.randY][2])/2.0;
								SS1.fmle[j][7] = (SS1.terr[SS1.randX][SS1.randY][1] + SS1.terr[SS1.randX][SS1.randY][3])/2.0;
								SS1.fmle[j][8] = SS1.randX;
								SS1.fmle[j][9] = SS1.randY;
							}
						}	
						// move to the new place
						if (SS1.fmle[j][0] < SS1.fmle[j][6]){
							SS1.fmle[j][0] = SS1.fmle[j][0] + (Math.random() * SS1.MaxMove);
						}else{
							SS1.fmle[j][0] = SS1.fmle[j][0] - (Math.random() * SS1.MaxMove);
						}
						if (SS1.fmle[j][1] < SS1.fmle[j][7]){
							SS1.fmle[j][1] = SS1.fmle[j][1] + (Math.random() * SS1.MaxMove);
						}else{
							SS1.fmle[j][1] = SS1.fmle[j][1] - (Math.random() * SS1.MaxMove);
						}
						g.setColor(GA.bkgrdColor);
						g.fillOval((int)SS1.fmle[j][2],(int)SS1.fmle[j][3],4,4);
						g.setColor(Color.pink);
						g.fillOval((int)SS1.fmle[j][0],(int)SS1.fmle[j][1],4,4);
						
						//this will also erase the last circle made by drawing a circle with the same size with the same color as the background
						if(SS1.terr[(int)SS1.male[j][8]][(int)SS1.male[j][9]][4] == j){
							// redraw the territory holder
							g.setColor(Color.green);
							// The territory holder is redrawn because the female erase above can
							// paint over his circle.
							g.fillOval((int)SS1.male[j][0],(int)SS1.male[j][1],(int)SS1.male[j][4],(int)SS1.male[j][4]);}
						SS1.fmle[j][2] = SS1.fmle[j][0];
						SS1.fmle[j][3] = SS1.fmle[j][1];
					}
				}
				
			//erase all the femmales after references took into account
			for(int i=0;i<100;i++){
				g.setColor(GA.bkgrdColor);
				g.fillOval((int)SS1.fmle[i][2],(int)SS1.fmle[i][3],4,4);
				// resetting the female avatars to random locations in their 
				// particular terr.
				g.setColor(Color.pink);
				// Places the female at a random point inside her territory rectangle, e.g. x0=100,
				// x1=200 gives x in [100, 200).
				g.fillOval((int)(SS1.terr[(int)SS1.fmle[i][8]][(int)SS1.fmle[i][9]][0] + (Math.random()*(SS1.terr[(int)SS1.fmle[i][8]][(int)SS1.fmle[i][9]][2]-SS1.terr[(int)SS1.fmle[i][8]][(int)SS1.fmle[i][9]][0]))),(int)(SS1.terr[(int)SS1.fmle[i][8]][(int)SS1.fmle[i][9]][1] + (Math.random()*(SS1.terr[(int)SS1.fmle[i][8]][(int)SS1.fmle[i][9]][3]-SS1.terr[(int)SS1.fmle[i][8]][(int)SS1.fmle[i][9]][1]))),4,4);					
				if(SS1.terr[(int)SS1.male[i][8]][(int)SS1.male[i][9]][4] == i){
					// redraw the territory holder
					g.setColor(Color.green);
					g.fillOval((int)SS1.male[i][0],(int)SS1.male[i][1],(int)SS1.male[i][4],(int)SS1.male[i][4]);}
			}
			for(int i=0; i<SS1.Nter; i++){
				for(int j=0; j<SS1.Nter; j++){
					// make number of fmales in terr equals 0
					SS1.numbFemales[i][j]=0;
					// Counts entries 5 to 29 of the territory, the settled females, that are not 666.
					for(int k=5; k<30; k++){
						// find the females in terr
						if(SS1.terr[i][j][k]!=666){
							SS1.numbFemales[i][j] ++;// increse if found top up the count
						}
					}
					// Area is taken as a share of the whole 400 by 400 field.
					SS1.area[i][j] = (SS1.terr[i][j][2]-SS1.terr[i][j][0]) * (SS1.terr[i][j][3]-SS1.terr[i][j][1])/(400.0*400.0);
				}
			}

			// calculate the reproductive success (territory size/# of womens in the territory)
			for(int i=0; i<SS1.Nter; i++){
				for(int j=0; j<SS1.Nter; j++){
					// A territory where no female settled, as any without an owner, gives no
					// offspring, so no female is drawn to a territory with no owner.
					SS1.fecundity[i][j] = SS1.numbFemales[i][j] == 0 ? 0.0 : SS1.area[i][j]/SS1.numbFemales[i][j];
				// reproductive success = territory size / number of females in territory
				}
			}

			// Running total of each female's territory fecundity, e.g. 0.2 and 0.3 give 0.2 and
			// then 0.5. A draw below the whole total picks the first female whose running total passes it.
			SS1.fecRange[0] = SS1.fecundity[(int)SS1.fmle[0][8]][(int)SS1.fmle[0][9]];
			for(int i=1; i<=99; i++){
				SS1.fecRange[i] = SS1.fecRange[i-1] + SS1.fecundity[(int)SS1.fmle[i][8]][(int)SS1.fmle[i][9]];
			}
			
			for(int i=0; i<100; i++){
				SS1.randDouble = Math.random() * SS1.fecRange[99];
				// look for the male to mate by rounlett method
				for(int j=0; j<=99; j++){
					if(SS1.fecRange[j] > SS1.randDouble){
						// allocate the sons genes with a small mutation
						SS1.maleoff[i][0] = Math.random()*400.0;
						SS1.maleoff[i][1] = Math.random()*400.0;
						SS1.maleoff[i][2] = Math.random()*400.0;
						SS1.maleoff[i][3] = Math.random()*400.0;
						
						// Normal draw around the mean of the female's value and her territory
						// owner's value, e.g. 6 and 10 give mean 8. This relies on column 4 of the
						// territory holding a male index.
						SS1.maleoff[i][4] = GA.normRand((SS1.fmle[j][4]+SS1.male[SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][4]][4])/2.0, SS1.sigma);
						
						SS1.maleoff[i][5] = GA.normRand((SS1.fmle[j][5]+SS1.male[SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][4]][5])/2.0, SS1.sigma);
						SS1.maleoff[i][10] = GA.normRand((SS1.fmle[j][10]+SS1.male[SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][4]][10])/2.0, SS1.sigma);
						
						// Keeps rhp at least 1 so the circle diameter stays positive.
						if(SS1.maleoff[i][4]<1){
							SS1.maleoff[i][4] = 1;// here it will be 1
						}

						break;			
					}
				}
			}

			for(int i=0; i<100; i++){
				SS1.randDouble = Math.random() * SS1.fecRange[99];
				for(int j=0; j<=99; j++){
					// look for the female to mate by roullet method
					if(SS1.fecRange[j] > SS1.randDouble ){

						// allocate the daughters genes with a small mutation
						SS1.fmleoff[i][0] = Math.random()*400.0;
						SS1.fmleoff[i][1] = Math.random()*400.0;
						SS1.fmleoff[i][2] = Math.random()*400.0;
						SS1.fmleoff[i][3] = Math.random()*400.0;
						SS1.fmleoff[i][4] = GA.normRand((SS1.fmle[j][4]+SS1.male[SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][4]][4])/2.0, SS1.sigma);

						SS1.fmleoff[i][5] = GA.normRand((SS1.fmle[j][5]+SS1.male[SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][4]][5])/2.0, SS1.sigma);
						SS1.fmleoff[i][10] = GA.normRand((SS1.fmle[j][10]+SS1.male[SS1.terr[(int)SS1.fmle[j][8]][(int)SS1.fmle[j][9]][4]][10])/2.0, SS1.sigma);
						if(SS1.fmleoff[i][4]<1){
							SS1.fmleoff[i][4] = 1;
						}
						break;			
					}
				}
			}
			
			//setup the area
			g.setColor(GA.bkgrdColor);
			g.fillRect(0,0,400,420);
			//make status positions
			g.setColor(Color.yellow);
			g.drawLine(0,405,400,405);
			g.drawLine(0,419,400,419);
			//update status
			g.drawString("GENERATION: " + gen, 0, 417);
			g.drawString("STATUS: Offspring leave till next season", 100, 417);
			// Offspring only ever move up and left, for 75 steps of up to MaxMove each. With
			// MaxMove=4 that is at most 300 pixels per axis.
			for(int i=0; i<75; i++){
				for(int j=0; j<100; j++){
					
					SS1.maleoff[j][0] = SS1.maleoff[j][0] - (Math.random() * SS1.MaxMove);
					SS1.maleoff[j][1] = SS1.maleoff[j][1] - (Math.random() * SS1.MaxMove);
				
					SS1.fmleoff[j][0] = SS1.fmleoff[j][0] - (Math.random() * SS1.MaxMove);
					SS1.fmleoff[j][1] = SS1.fmleoff[j][1] - (Math.random() * SS1.MaxMove);
					
					g.setColor(GA.bkgrdColor);
					g.fillOval((int)SS1.fmleoff[j][2],(int)SS1.fmleoff[j][3],2,2);
					g.fillOval((int)SS1.maleoff[j][2],(int)SS1.maleoff[j][3],2,2);
					g.setColor(Color.pink);
					g.fillOval((int)SS1.fmleoff[j][0],(int)SS1.fmleoff[j][1],2,2);
					g.setColor(Color.green);
					g.fillOval((int)SS1.maleoff[j][0],(int)SS1.maleoff[j][1],2,2);
					SS1.fmleoff[j][2]=SS1.fmleoff[j][0];
					SS1.fmleoff[j][3]=SS1.fmleoff[j][1];
					SS1.maleoff[j][2]=SS1.maleoff[j][0];
					SS1.maleoff[j][3]=SS1.maleoff[j][1];					
				}
			}	

			// offspring become the next generation
			for(int i =0; i<100; i++){
				// Only columns 0 to 10 are copied, so the parent rows need at least 11 columns.
				for(int j=0; j<11; j++){
					SS1.male[i][j] = SS1.maleoff[i][j];
					SS1.fmle[i][j] = SS1.fmleoff[i][j];
				}
			}
			
			// initialize new terr. objects
			SS1.getNewTers();
			
			// A value of her above 0.5 calls resetPop(false), otherwise resetPop(true).
			if(SS1.her > 0.5){
				SS1.resetPop(false);
			}else{
				SS1.resetPop(true);
			}
		}

		g.setColor(Color.yellow);
		g.drawString("SIMULATION FINISHED!", 150, 200);
	}
}
}
