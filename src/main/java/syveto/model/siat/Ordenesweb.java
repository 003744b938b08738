/*
 * Keeps four values, two ints and two Date fields, behind setters and getters and implements
 * GenericModel; no getter substitutes a default, so unset Dates read null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Ordenesweb implements GenericModel {
	private int idordenservicio;
	 private java.util.Date fechamod;
	 private java.util.Date horamod;
	 private int idpersonal;
	 public Ordenesweb(){
	   
	 }
         /**
          * Runs the empty constructor, then sets only idordenservicio; idpersonal stays 0 and
          * fechamod and horamod stay null.
          */
         public Ordenesweb(int idordenservicio){
         this();
         this.idordenservicio=idordenservicio;
         }
 
         public void setIdordenservicio(int value){
         this.idordenservicio=value;
         }
         
         
         public void setFechamod(java.util.Date value){
         this.fechamod=value;
         }
         
         
         public void setHoramod(java.util.Date value){
         this.horamod=value;
         }
         
         
         public void setIdpersonal(int value){
         this.idpersonal=value;
         }
         
         
 
	 public int getIdordenservicio(){
	   return idordenservicio;
	 }
         
	 /**
	  * Returns the Date object as stored, not a copy.
	  */
	 public java.util.Date getFechamod(){
	   return fechamod;
	 }
         
	 public java.util.Date getHoramod(){
	   return horamod;
	 }
         
	 public int getIdpersonal(){
	   return idpersonal;
	 }
         
         
}
