/*
 * Keeps one record of six values and implements GenericModel; setters store their argument
 * unchecked and getters read it back. getNombre alone replaces null with "", while fechamod and
 * horamod stay null until set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Motivosincumplimientoauditoria implements GenericModel {
	private int idmotivo;
	 private String nombre;
	 private int estatus;
	 private int idpersonal;
	 private java.util.Date fechamod;
	 private java.util.Date horamod;
	 public Motivosincumplimientoauditoria(){
	   
	 }
         /**
          * Runs the empty constructor, then sets only idmotivo; e.g. new
          * Motivosincumplimientoauditoria(4) gives idmotivo 4, nombre "", estatus 0 and idpersonal
          * 0.
          */
         public Motivosincumplimientoauditoria(int idmotivo){
         this();
         this.idmotivo=idmotivo;
         }
 
         public void setIdmotivo(int value){
         this.idmotivo=value;
         }
         
         
         public void setNombre(String value){
         this.nombre=value;
         }
         
         
         public void setEstatus(int value){
         this.estatus=value;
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
         
         
 
	 public int getIdmotivo(){
	   return idmotivo;
	 }
         
	 public String getNombre(){
	   if(nombre==null) return "";
           return nombre;
	 }
         
	 public int getEstatus(){
	   return estatus;
	 }
         
	 public int getIdpersonal(){
	   return idpersonal;
	 }
         
	 /**
	  * Returns the stored Date reference unchanged, so edits made to it through the caller's
	  * reference reach this record as well.
	  */
	 public java.util.Date getFechamod(){
	   return fechamod;
	 }
         
	 public java.util.Date getHoramod(){
	   return horamod;
	 }
         
         
}
