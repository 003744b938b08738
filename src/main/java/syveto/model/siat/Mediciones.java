/*
 * Keeps one record of six values behind setters and getters and implements GenericModel. Nothing
 * is checked or converted, and no getter substitutes a default, so an unset int reads 0,
 * medida_actual reads 0.0 and both Date fields read null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Mediciones implements GenericModel {
	private int idmedicion;
	 private double medida_actual;
	 private int idcatmedicion;
	 private int idpersonal;
	 private java.util.Date fecha;
	 private java.util.Date hora;
	 public Mediciones(){
	   
	 }
         /**
          * Runs the empty constructor, then sets only idmedicion; every other field keeps its
          * default.
          */
         public Mediciones(int idmedicion){
         this();
         this.idmedicion=idmedicion;
         }
 
         public void setIdmedicion(int value){
         this.idmedicion=value;
         }
         
         
         public void setMedida_actual(double value){
         this.medida_actual=value;
         }
         
         
         public void setIdcatmedicion(int value){
         this.idcatmedicion=value;
         }
         
         
         public void setIdpersonal(int value){
         this.idpersonal=value;
         }
         
         
         public void setFecha(java.util.Date value){
         this.fecha=value;
         }
         
         
         public void setHora(java.util.Date value){
         this.hora=value;
         }
         
         
 
	 public int getIdmedicion(){
	   return idmedicion;
	 }
         
	 public double getMedida_actual(){
	   return medida_actual;
	 }
         
	 public int getIdcatmedicion(){
	   return idcatmedicion;
	 }
         
	 public int getIdpersonal(){
	   return idpersonal;
	 }
         
	 /**
	  * Returns the stored Date object itself, so a caller that changes it also changes this
	  * record.
	  */
	 public java.util.Date getFecha(){
	   return fecha;
	 }
         
	 public java.util.Date getHora(){
	   return hora;
	 }
         
         
}
