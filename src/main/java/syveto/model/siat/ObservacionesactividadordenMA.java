/*
 * Keeps one record of seven values and implements GenericModelMA rather than GenericModel. Its
 * keyed constructor takes two ints, idordenservicio and idactividad, and sets both; the other five
 * fields start at their defaults. Only getObservaciones replaces null, with "", while the Date
 * getters may return null.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

public class ObservacionesactividadordenMA implements GenericModelMA {
	private int idordenservicio;
	 private int idactividad;
	 private int idtipofolio;
	 private int idcargo;
	 private String observaciones;
	 private java.util.Date fecha;
	 private java.util.Date hora;
	 public ObservacionesactividadordenMA(){
	   
	 }
         /**
          * Runs the empty constructor first, then sets both values: new
          * ObservacionesactividadordenMA(12, 3) gives idordenservicio 12, idactividad 3,
          * idtipofolio 0 and idcargo 0.
          */
         public ObservacionesactividadordenMA(int idordenservicio,int idactividad){
         this();
         this.idordenservicio=idordenservicio;
         this.idactividad=idactividad;
         }
 
         public void setIdordenservicio(int value){
         this.idordenservicio=value;
         }
         
         
         public void setIdactividad(int value){
         this.idactividad=value;
         }
         
         
         public void setIdtipofolio(int value){
         this.idtipofolio=value;
         }
         
         
         public void setIdcargo(int value){
         this.idcargo=value;
         }
         
         
         public void setObservaciones(String value){
         this.observaciones=value;
         }
         
         
         public void setFecha(java.util.Date value){
         this.fecha=value;
         }
         
         
         public void setHora(java.util.Date value){
         this.hora=value;
         }
         
         
 
	 public int getIdordenservicio(){
	   return idordenservicio;
	 }
         
	 public int getIdactividad(){
	   return idactividad;
	 }
         
	 public int getIdtipofolio(){
	   return idtipofolio;
	 }
         
	 public int getIdcargo(){
	   return idcargo;
	 }
         
	 public String getObservaciones(){
	   if(observaciones==null) return "";
           return observaciones;
	 }
         
	 /**
	  * Returns the stored Date object, not a copy, and null until setFecha is called with a value.
	  */
	 public java.util.Date getFecha(){
	   return fecha;
	 }
         
	 public java.util.Date getHora(){
	   return hora;
	 }
         
         
}
