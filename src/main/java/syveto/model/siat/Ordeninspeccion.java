/*
 * Keeps three int values behind setters and getters and implements GenericModel; each unset value
 * reads 0.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Ordeninspeccion implements GenericModel {
	private int idordenservicio;
	 private int idporinspeccionar;
	 private int accidentado;
	 public Ordeninspeccion(){
	   
	 }
 /**
  * Runs the empty constructor, then sets both arguments; new Ordeninspeccion(8, 2) gives
  * idordenservicio 8, idporinspeccionar 2 and accidentado 0.
  */
 public Ordeninspeccion(int idordenservicio,int idporinspeccionar){
         this();
         this.idordenservicio=idordenservicio;
         this.idporinspeccionar=idporinspeccionar;
         }

         public void setIdordenservicio(int value){
         this.idordenservicio=value;
         }
         
         
         public void setIdporinspeccionar(int value){
         this.idporinspeccionar=value;
         }
         
         
         /**
          * Stores any int unchecked; nothing here restricts accidentado to a fixed set of values.
          */
         public void setAccidentado(int value){
         this.accidentado=value;
         }
         
         
 
	 public int getIdordenservicio(){
	   return idordenservicio;
	 }
         
	 public int getIdporinspeccionar(){
	   return idporinspeccionar;
	 }
         
	 public int getAccidentado(){
	   return accidentado;
	 }
         
         
}
