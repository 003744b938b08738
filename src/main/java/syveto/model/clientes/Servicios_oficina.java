/*
 * Holds one Servicios_oficina record pairing an idoficina string with an idservicio number, plus
 * an idpersonal and two Date fields. The keys come from the two-argument constructor or from
 * setters. getIdoficina returns "" for null, and the Date getters can return null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Servicios_oficina implements GenericModel{   
   private String idoficina;
   private int idservicio;
   private int idpersonal;
   private java.util.Date fechamod;
   private java.util.Date horamod;

   public Servicios_oficina(){}
   
   /**
    * Sets only the keys; idpersonal stays 0 and both dates stay null until set.
    */
   public Servicios_oficina(
      String idoficina ,
      int idservicio 

   ){
        this();
        this.idoficina = idoficina;
        this.idservicio = idservicio;
   }

   public void setIdoficina(String idoficina){
      this.idoficina = idoficina;
   }
   
   public void setIdservicio(int idservicio){
      this.idservicio = idservicio;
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
   
   
   public String getIdoficina(){
   if ( idoficina == null){
     return "";
    } else {
     return idoficina;
    }
   }
   
   public int getIdservicio(){
      return idservicio;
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
