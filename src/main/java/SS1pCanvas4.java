/*
 * Paints 100 minus 0.8 times SS1.Dhom as a percentage; Dhom 25 shows "80.0%".
 */
import java.awt.Canvas;
import java.awt.Graphics;

class SS1pCanvas4 extends Canvas{
	public void paint(Graphics g){
	
	g.setColor(GA.text2Color);
		g.drawString((100.0-SS1.Dhom*0.8)+"%",0,15);
      
	}
}
