/*
 * Keeps one record of six values and implements GenericModel; setters store their argument as
 * given and getters return it. procesa_en_actividad is a plain int, so any value is accepted and
 * it reads 0 until set, while getNombre returns "" for null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Operacionllantas implements GenericModel {
	private int idoperacion;
	 private String nombre;
	 private int procesa_en_actividad;
	 private int idpersonal;
	 private java.util.Date fechamod;
	 private java.util.Date horamod;
	 public Operacionllantas(){
	   
	 }
         /**
          * Runs the empty constructor, then sets only idoperacion: new Operacionllantas(5) reads
          * back idoperacion 5, nombre "", procesa_en_actividad 0 and fechamod null.
          */
         public Operacionllantas(int idoperacion){
         this();
         this.idoperacion=idoperacion;
         }
 
         public void setIdoperacion(int value){
         this.idoperacion=value;
         }
         
         
         public void setNombre(String value){
         this.nombre=value;
         }
         
         
         public void setProcesa_en_actividad(int value){
         this.procesa_en_actividad=value;
         }
         
         
         public void setIdpersonal(int value){
         this.idpersonal=value;
         }
         
         
         public void setFechamod(java.util.Date value){
         this.fechamod=value;
         }
         
         
         public void setHoramod(java.util.Date value){
         this.horamod=value;
         }
         
         
 
	 public int getIdoperacion(){
	   return idoperacion;
	 }
         
	 public String getNombre(){
	   if(nombre==null) return "";
           return nombre;
	 }
         
	 public int getProcesa_en_actividad(){
	   return procesa_en_actividad;
	 }
         
	 public int getIdpersonal(){
	   return idpersonal;
	 }
         
	 public java.util.Date getFechamod(){
	   return fechamod;
	 }
         
	 /**
	  * Returns the stored Date reference, so a caller changing it changes this record too.
	  */
	 public java.util.Date getHoramod(){
	   return horamod;
	 }
         
         
}
