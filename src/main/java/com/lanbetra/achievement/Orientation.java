/*
 * Layout axis with stable int codes: 0 for HORIZONTAL and 1 for VERTICAL.
 */
package com.lanbetra.achievement;

/**
 * 方向
 */
public enum Orientation {
      HORIZONTAL(0),
      VERTICAL(1);

     int value;

     Orientation(int i){
          this.value=i;
     }

     public int getValue(){
          return value;
     }
}
