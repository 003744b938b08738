/*
 * Keeps one record of seven values and implements GenericModel; each setter only stores its
 * argument. getNombre is the one getter that replaces null, returning "", so fechamod and horamod
 * read null until their setters are called with a value.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Motivos implements GenericModel {
	private int idmotivo;
	 private String nombre;
	 private int estatus;
	 private int tipo;
	 private int idpersonal;
	 private java.util.Date fechamod;
	 private java.util.Date horamod;
	 public Motivos(){
	   
	 }
         /**
          * Runs the empty constructor, then sets only idmotivo: new Motivos(3) reads back idmotivo
          * 3, nombre "", estatus 0, tipo 0 and fechamod null.
          */
         public Motivos(int idmotivo){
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
         
         
         public void setTipo(int value){
         this.tipo=value;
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
         
	 public int getTipo(){
	   return tipo;
	 }
         
	 public int getIdpersonal(){
	   return idpersonal;
	 }
         
	 public java.util.Date getFechamod(){
	   return fechamod;
	 }
         
	 /**
	  * Hands back the same mutable Date passed to setHoramod, not a copy.
	  */
	 public java.util.Date getHoramod(){
	   return horamod;
	 }
         
         
}
