/*
 * Holds one Servicios_seguro record keyed by idseguro, with a name, a minimum double amount, the
 * int restringevalordeclarado, an estatus, an idpersonal, two Date fields and a subcuenta string.
 * Each field has a plain setter and getter, with no validation or logic between fields. The two
 * String getters return "" in place of null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Servicios_seguro implements GenericModel{   
   private int idseguro;
   private String nombreservicio;
   /**
    * Stored as given, with no check against any other field; unset it reads 0.0.
    */
   private double valordecalarado_minimo;
   /**
    * restringevalordeclarado is an int, not a boolean, so any int value is accepted; nothing here
    * reads it together with valordecalarado_minimo.
    */
   private int restringevalordeclarado;
   private int estatus;
   private int idpersonal;
   private java.util.Date fechamod;
   private java.util.Date horamod;
   private String subcuenta;

   public Servicios_seguro(){}
   /**
    * Sets only idseguro; both Strings read as "" and both Dates as null until their setters run.
    */
   public Servicios_seguro(int idseguro){
        this();
        this.idseguro = idseguro;
   }
   public void setIdseguro(int idseguro){
      this.idseguro = idseguro;
   }
   public void setNombreservicio(String nombreservicio){
      this.nombreservicio = nombreservicio;
   }
   public void setValordecalarado_minimo(double valordecalarado_minimo){
      this.valordecalarado_minimo = valordecalarado_minimo;
   }
   public void setRestringevalordeclarado(int restringevalordeclarado){
      this.restringevalordeclarado = restringevalordeclarado;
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
   public void setSubcuenta(String subcuenta){
      this.subcuenta = subcuenta;
   }
   
   public int getIdseguro(){
      return idseguro;
   }
   public String getNombreservicio(){
   if ( nombreservicio == null){
     return "";
    } else {
     return nombreservicio;
    }
   }
   public double getValordecalarado_minimo(){
      return valordecalarado_minimo;
   }
   public int getRestringevalordeclarado(){
      return restringevalordeclarado;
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
   /**
    * subcuenta follows the same null-to-empty rule, so an unset subcuenta and an empty one look
    * the same.
    */
   public String getSubcuenta(){
   if ( subcuenta == null){
     return "";
    } else {
     return subcuenta;
    }
   }

}
