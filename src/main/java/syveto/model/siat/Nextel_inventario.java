/*
 * Keeps one record of six values and implements GenericModel; four of them are Strings whose
 * getters each return "" in place of null, and the two ints read 0 until set. Setters take any
 * value, including null or an empty String, without checks.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Nextel_inventario implements GenericModel {
	private int id_nextel_inventario;
	 private String modelo;
	 private String cargador;
	 private String condiciones;
	 private String observaciones;
	 private int idpersonal;
	 public Nextel_inventario(){
	   
	 }
         /**
          * Runs the empty constructor, then sets only id_nextel_inventario: new
          * Nextel_inventario(9) reads back 9, idpersonal 0 and "" for modelo, cargador,
          * condiciones and observaciones.
          */
         public Nextel_inventario(int id_nextel_inventario){
         this();
         this.id_nextel_inventario=id_nextel_inventario;
         }
 
         public void setId_nextel_inventario(int value){
         this.id_nextel_inventario=value;
         }
         
         
         public void setModelo(String value){
         this.modelo=value;
         }
         
         
         public void setCargador(String value){
         this.cargador=value;
         }
         
         
         public void setCondiciones(String value){
         this.condiciones=value;
         }
         
         
         public void setObservaciones(String value){
         this.observaciones=value;
         }
         
         
         public void setIdpersonal(int value){
         this.idpersonal=value;
         }
         
         
 
	 public int getId_nextel_inventario(){
	   return id_nextel_inventario;
	 }
         
	 public String getModelo(){
	   if(modelo==null) return "";
           return modelo;
	 }
         
	 public String getCargador(){
	   if(cargador==null) return "";
           return cargador;
	 }
         
	 public String getCondiciones(){
	   if(condiciones==null) return "";
           return condiciones;
	 }
         
	 /**
	  * A null observaciones and one set to "" both read as "", so this getter cannot show whether
	  * the field was ever set.
	  */
	 public String getObservaciones(){
	   if(observaciones==null) return "";
           return observaciones;
	 }
         
	 public int getIdpersonal(){
	   return idpersonal;
	 }
         
         
}
