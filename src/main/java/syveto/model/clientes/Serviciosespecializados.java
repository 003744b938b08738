/*
 * Holds one Serviciosespecializados record: an idservicio key, a nombre, an idpersonal and two
 * Date fields, each with one setter and one getter. getNombre returns "" for null; the Date
 * getters return the stored reference, which may be null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Serviciosespecializados implements GenericModel{   
   private int idservicio;
   private String nombre;
   private int idpersonal;
   private java.util.Date fechamod;
   private java.util.Date horamod;

   public Serviciosespecializados(){}
   
   /**
    * Sets only idservicio; nombre reads as "" and idpersonal as 0 until set.
    */
   public Serviciosespecializados(
      int idservicio 

   ){
        this();
        this.idservicio = idservicio;
   }

   public void setIdservicio(int idservicio){
      this.idservicio = idservicio;
   }
   
   public void setNombre(String nombre){
      this.nombre = nombre;
   }
   
   public void setIdpersonal(int idpersonal){
      this.idpersonal = idpersonal;
   }
   
   public void setFechamod(java.util.Date fechamod){
      this.fechamod = fechamod;
   }
   
   public void setHoramod(java.util.Date horamod){
      this.horamod = horamod;
   }
   
   
   public int getIdservicio(){
      return idservicio;
   }
   
   public String getNombre(){
   if ( nombre == null){
     return "";
    } else {
     return nombre;
    }
   }
   
   public int getIdpersonal(){
      return idpersonal;
   }
   
   public java.util.Date getFechamod(){
      return fechamod;
   }
   
   public java.util.Date getHoramod(){
      return horamod;
   }
   
   
}
