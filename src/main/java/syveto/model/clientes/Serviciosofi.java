/*
 * Holds one Serviciosofi record with the same fields as Serviciosespecializados plus an int
 * estatus: idservicio, nombre, estatus, idpersonal and two Date fields. Setters fill fields in any
 * order with no validation, and getNombre returns "" for null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Serviciosofi implements GenericModel{   
   private int idservicio;
   private String nombre;
   /**
    * estatus is unchecked; its default of 0 cannot be told apart from an explicit 0.
    */
   private int estatus;
   private int idpersonal;
   private java.util.Date fechamod;
   private java.util.Date horamod;

   public Serviciosofi(){}
   
   /**
    * Sets idservicio only, after this(); estatus and idpersonal stay 0 and both dates null until
    * set.
    */
   public Serviciosofi(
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
   
   public void setEstatus(int estatus){
      this.estatus = estatus;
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
   
   public int getEstatus(){
      return estatus;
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
