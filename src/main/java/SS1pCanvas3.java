/*
 * Paints SS1.her cast to int, so the fraction drops; 0.7 shows 0.
 */
import java.awt.Canvas;
import java.awt.Graphics;

class SS1pCanvas3 extends Canvas{
	public void paint(Graphics g){
	
	g.setColor(GA.text2Color);
		g.drawString(String.valueOf((int)SS1.her),0,15);
	}
}
