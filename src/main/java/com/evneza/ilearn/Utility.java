package com.evneza.ilearn;

import java.util.Random;

public class Utility {
		
	// Fills the array with distinct random values; unfilled slots hold 0, so 0 is never taken
	public int[] getRandomNumber(int n){
		
		Random oRandom = new Random();
		int[] iFinalNo = new int[n];
		System.out.println("Array Length : "+iFinalNo.length);
		int y=0, iNo;
		boolean bFlag = false;
		
		while(true){
			// nextInt(n+1) draws 0..n, and 0 is always rejected, so the result is 1..n in random
			// order. For example, n=3 gives {2,3,1}.
			iNo = oRandom.nextInt(n+1);
			for (int x = 0; x <= y; x++) {
				if (iNo == iFinalNo[x]) {
					bFlag = true;
					break;
				}
			}
			
			if(bFlag){
				bFlag = false;
				continue;
			}else{
				System.out.println("Number : "+iNo);
				iFinalNo[y] = iNo;
				y++;
			}
			
			if(y>n-1){
				break;
			}
		}
		
		return iFinalNo;
	}
}
