/*
 * Computes a two-dimensional 8x8 transform of a block by running the same eight-point butterfly
 * over every row and then over every column, weighting the sums and differences with the constants
 * inherited from DCT. The input is copied first, so the caller's array is never changed. Only its
 * top-left 8x8 values are read, and a smaller array throws ArrayIndexOutOfBoundsException.
 */
package com.caltatix.util.dct;

public class FDCT implements DCT {

	/**
	 * A block of all ones turns every row into 4*C4, about 2.83, followed by zeros. The column
	 * pass then leaves about 8.0 at [0][0] and zeros everywhere else.
	 */
	public static double[][] fDctTransform(double mat[][]) {
		double res[][] = new double[8][8];
		for (int x = 0; x < 8; ++x) {
			for (int y = 0; y < 8; ++y) {
				res[x][y] = mat[x][y];
			}
		}

		// 1-D DCT over each row
		for (int x = 0; x <= 7; ++x) {
			// All sums and differences are taken before any write, because the eight results
			// overwrite the same row they are computed from.
			double s07 = res[x][0] + res[x][7];
			double s16 = res[x][1] + res[x][6];
			double s25 = res[x][2] + res[x][5];
			double s34 = res[x][3] + res[x][4];
			double s0734 = s07 + s34;
			double s1625 = s16 + s25;
			double d07 = res[x][0] - res[x][7];
			double d16 = res[x][1] - res[x][6];
			double d25 = res[x][2] - res[x][5];
			double d34 = res[x][3] - res[x][4];
			double d0734 = s07 - s34;
			double d1625 = s16 - s25;

			res[x][0] = 0.5 * (C4 * (s0734 + s1625));
			res[x][1] = 0.5 * (C1 * d07 + C3 * d16 + C5 * d25 + C7 * d34);
			res[x][2] = 0.5 * (C2 * d0734 + C6 * d1625);
			res[x][3] = 0.5 * (C3 * d07 - C7 * d16 - C1 * d25 - C5 * d34);
			res[x][4] = 0.5 * (C4 * (s0734 - s1625));
			res[x][5] = 0.5 * (C5 * d07 - C1 * d16 + C7 * d25 + C3 * d34);
			res[x][6] = 0.5 * (C6 * d0734 - C2 * d1625);
			res[x][7] = 0.5 * (C7 * d07 - C5 * d16 + C3 * d25 - C1 * d34);
		}

		// 1-D DCT over each column
		for (int y = 0; y <= 7; ++y) {
			double s07 = res[0][y] + res[7][y];
			double s16 = res[1][y] + res[6][y];
			double s25 = res[2][y] + res[5][y];
			double s34 = res[3][y] + res[4][y];
			double s0734 = s07 + s34;
			double s1625 = s16 + s25;
			double d07 = res[0][y] - res[7][y];
			double d16 = res[1][y] - res[6][y];
			double d25 = res[2][y] - res[5][y];
			double d34 = res[3][y] - res[4][y];
			double d0734 = s07 - s34;
			double d1625 = s16 - s25;

			res[0][y] = 0.5 * (C4 * (s0734 + s1625));
			res[1][y] = 0.5 * (C1 * d07 + C3 * d16 + C5 * d25 + C7 * d34);
			res[2][y] = 0.5 * (C2 * d0734 + C6 * d1625);
			res[3][y] = 0.5 * (C3 * d07 - C7 * d16 - C1 * d25 - C5 * d34);
			res[4][y] = 0.5 * (C4 * (s0734 - s1625));
			res[5][y] = 0.5 * (C5 * d07 - C1 * d16 + C7 * d25 + C3 * d34);
			res[6][y] = 0.5 * (C6 * d0734 - C2 * d1625);
			res[7][y] = 0.5 * (C7 * d07 - C5 * d16 + C3 * d25 - C1 * d34);
		}

		return res;
	}
}
