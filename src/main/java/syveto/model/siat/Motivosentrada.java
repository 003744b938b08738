/*
 * Keeps a three-value record behind setters and getters and implements GenericModel, storing each
 * argument without checks.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Motivosentrada implements GenericModel {
	private int idmotivoentrada;
	 private String nombreentrada;
	 private int estatus;
	 public Motivosentrada(){
	   
	 }
         /**
          * Sets only idmotivoentrada after the empty constructor, so nombreentrada reads "" and
          * estatus 0.
          */
         public Motivosentrada(int idmotivoentrada){
         this();
         this.idmotivoentrada=idmotivoentrada;
         }
 
         public void setIdmotivoentrada(int value){
         this.idmotivoentrada=value;
         }
         
         
         public void setNombreentrada(String value){
         this.nombreentrada=value;
         }
         
         
         public void setEstatus(int value){
         this.estatus=value;
         }
         
         
 
	 public int getIdmotivoentrada(){
	   return idmotivoentrada;
	 }
         
	 /**
	  * Returns "" for null, so an unset name and an empty one look the same to callers.
	  */
	 public String getNombreentrada(){
	   if(nombreentrada==null) return "";
           return nombreentrada;
	 }
         
	 public int getEstatus(){
	   return estatus;
	 }
         
         
}
