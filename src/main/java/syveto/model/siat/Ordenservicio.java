/*
 * Keeps four values, two ints and two Strings, behind setters and getters and implements
 * GenericModel. getFolio and getTabla both return "" in place of null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Ordenservicio implements GenericModel {
	private int idordenservicio;
	 private String folio;
	 private String tabla;
	 private int facturada;
	 public Ordenservicio(){
	   
	 }
         /**
          * Runs the empty constructor, then sets only idordenservicio, so facturada reads 0 and
          * folio and tabla read "".
          */
         public Ordenservicio(int idordenservicio){
         this();
         this.idordenservicio=idordenservicio;
         }
 
         public void setIdordenservicio(int value){
         this.idordenservicio=value;
         }
         
         
         public void setFolio(String value){
         this.folio=value;
         }
         
         
         public void setTabla(String value){
         this.tabla=value;
         }
         
         
         public void setFacturada(int value){
         this.facturada=value;
         }
         
         
 
	 public int getIdordenservicio(){
	   return idordenservicio;
	 }
         
	 public String getFolio(){
	   if(folio==null) return "";
           return folio;
	 }
         
	 /**
	  * Whatever String was set is returned unchanged; no check is made on its content.
	  */
	 public String getTabla(){
	   if(tabla==null) return "";
           return tabla;
	 }
         
	 public int getFacturada(){
	   return facturada;
	 }
         
         
}
