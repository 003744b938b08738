/*
 * Holds two client and office id pairs, idcliente with idoficina and idclienterelacionado with
 * idoficinarelacionado, plus an identificador string, an idpersonal number and two Date fields. An
 * object starts with every field at its default, or with the four id fields set, and setters fill
 * the rest. String getters return "" for null; the Date getters can return null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Relacion_clientes implements GenericModel{   
   private int idcliente;
   private String idoficina;
   private int idclienterelacionado;
   private String idoficinarelacionado;
   private String identificador;
   private int idpersonal;
   /**
    * fechamod and horamod are separate Date fields, each set by its own setter; setting one leaves
    * the other unchanged.
    */
   private java.util.Date fechamod;
   private java.util.Date horamod;

   public Relacion_clientes(){}
   
   /**
    * Fills both id pairs; identificador, idpersonal and both dates stay null or 0 until set.
    */
   public Relacion_clientes(
      int idcliente ,
      String idoficina ,
      int idclienterelacionado ,
      String idoficinarelacionado 

   ){
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
        this.idclienterelacionado = idclienterelacionado;
        this.idoficinarelacionado = idoficinarelacionado;
   }

   public void setIdcliente(int idcliente){
      this.idcliente = idcliente;
   }
   
   public void setIdoficina(String idoficina){
      this.idoficina = idoficina;
   }
   
   public void setIdclienterelacionado(int idclienterelacionado){
      this.idclienterelacionado = idclienterelacionado;
   }
   
   public void setIdoficinarelacionado(String idoficinarelacionado){
      this.idoficinarelacionado = idoficinarelacionado;
   }
   
   public void setIdentificador(String identificador){
      this.identificador = identificador;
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
   
   
   public int getIdcliente(){
      return idcliente;
   }
   
   public String getIdoficina(){
   if ( idoficina == null){
     return "";
    } else {
     return idoficina;
    }
   }
   
   public int getIdclienterelacionado(){
      return idclienterelacionado;
   }
   
   /**
    * Null becomes "" as in the other String getters, so an empty idoficinarelacionado and a
    * missing one read the same.
    */
   public String getIdoficinarelacionado(){
   if ( idoficinarelacionado == null){
     return "";
    } else {
     return idoficinarelacionado;
    }
   }
   
   public String getIdentificador(){
   if ( identificador == null){
     return "";
    } else {
     return identificador;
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
