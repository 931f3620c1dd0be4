/*
 * Paints SS1.Nter squared, the cell count of the Nter-by-Nter territory grid.
 */
import java.awt.Canvas;
import java.awt.Graphics;

class SS1pCanvas2 extends Canvas{
	public void paint(Graphics g){
	
	g.setColor(GA.text2Color);
		g.drawString(String.valueOf(SS1.Nter*SS1.Nter),0,15);//# of territories
	}
}
