/*
 * Paints the value of SS1.G as text near the canvas's top-left corner.
 */
import java.awt.Canvas;
import java.awt.Graphics;

class SS1pCanvas1 extends Canvas{
	public void paint(Graphics g){
	
	g.setColor(GA.text2Color);
		g.drawString(String.valueOf(SS1.G),0,15);//# of generations
	}
}
