/*
 * Tests two static routines of SS1 without opening a window: getNewTers builds the territory grid
 * in terr, and resetPop places every male and female in it. Both routines read the shared static
 * fields Nter and Dhom, so each test sets them before calling.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SS1RulesTest {

  @Test
  void getNewTersTilesTheFieldAboveTheWidthFloor() {
    for (int n : new int[] {3, 10}) {
      SS1.Nter = n;
      SS1.Dhom = 100;
      SS1.getNewTers();
      // The narrowest a cell may be: with n = 3, .65 * 133.3 gives 86.67, which is truncated to 86
      // below.
      double floor = .65 * (400. / n);
      for (int i = 0; i < n; i++) {
        for (int j = 0; j < n; j++) {
          int[] t = SS1.terr[i][j];
          // Each cell starts where its left or upper neighbour ends, so the cells tile the field
          // with no gaps.
          assertEquals(i == 0 ? 0 : SS1.terr[i - 1][j][2], t[0]);
          assertEquals(j == 0 ? 0 : SS1.terr[i][j - 1][3], t[1]);
          assertTrue(t[2] - t[0] >= (int) floor && t[3] - t[1] >= (int) floor, "cell narrower than the floor");
          for (int k = 4; k < 30; k++) {
            assertEquals(666, t[k]);
          }
        }
      }
      // The last cell closes the grid at 400, the field's width and height.
      assertEquals(400, SS1.terr[n - 1][n - 1][2]);
      assertEquals(400, SS1.terr[n - 1][n - 1][3]);
    }
  }

  @Test
  void resetPopPlacesAtTerritoryCentresAndDrawsTraitsOnlyWhenFresh() {
    SS1.Nter = 6;
    SS1.Dhom = 100;
    SS1.getNewTers();
    SS1.resetPop(true);
    for (double[][] pop : new double[][][] {SS1.male, SS1.fmle}) {
      for (double[] m : pop) {
        assertTrue(m[0] <= 0 && m[1] <= 0, "start positions are negated");
        assertEquals(m[0], m[2]);
        assertEquals(m[1], m[3]);
        // Slots 8 and 9 index the territory whose centre slots 6 and 7 must hold.
        int[] t = SS1.terr[(int) m[8]][(int) m[9]];
        assertEquals((t[0] + t[2]) / 2.0, m[6]);
        assertEquals((t[1] + t[3]) / 2.0, m[7]);
        assertTrue(m[4] >= 2.0, "traits are floored at 2");
        // A fresh draw gives at least 2, so a 1 that survives resetPop(false) shows the traits
        // were not redrawn.
        m[4] = m[5] = m[10] = 1;
      }
    }
    SS1.resetPop(false);
    for (double[][] pop : new double[][][] {SS1.male, SS1.fmle}) {
      for (double[] m : pop) {
        assertTrue(m[4] == 1 && m[5] == 1 && m[10] == 1, "traits are kept when not fresh");
        assertTrue(m[0] <= 0 && m[0] == m[2], "positions are still reset");
      }
    }
  }
}
