/*
 * Holds the fields of one Referencias_cliente record: a client and office id pair, its own
 * idreferencia_cliente, and name, address, contact, status and personal data. Each field has one
 * setter and one getter, with no validation and no logic linking one field to another. An object
 * is built empty or from its three key values, and setters fill the rest in any order. Every
 * String getter returns "" in place of null, while getFechahoram can return null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Referencias_cliente implements GenericModel{   
   private int idcliente;
   private String idoficina;
   /**
    * idreferencia_cliente is the third value the keyed constructor takes; with idcliente and
    * idoficina it is the only state set at construction.
    */
   private int idreferencia_cliente;
   private int tipo;
   private String nombre;
   private String puesto;
   private String calle;
   private String noexterior;
   private String nointerior;
   private String colonia;
   private String delegacion;
   private int idciudad;
   private String telefono;
   private String email;
   private String radio;
   /**
    * fechahoram is the only Date field; it is stored and returned as the same reference, so
    * changing that Date object after setFechahoram also changes what getFechahoram returns.
    */
   private java.util.Date fechahoram;
   private int estatus;
   private int idpersonal;

   /**
    * Leaves every field at its Java default: ints 0, Strings and the Date null, though the String
    * getters still read "" in that state.
    */
   public Referencias_cliente(){}
   
   /**
    * The this() call runs the empty constructor first, so every field other than the three keys
    * stays at its default; a null idoficina is accepted and later reads as "".
    */
   public Referencias_cliente(
      int idcliente ,
      String idoficina ,
      int idreferencia_cliente 

   ){
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
        this.idreferencia_cliente = idreferencia_cliente;
   }

   public void setIdcliente(int idcliente){
      this.idcliente = idcliente;
   }
   
   public void setIdoficina(String idoficina){
      this.idoficina = idoficina;
   }
   
   public void setIdreferencia_cliente(int idreferencia_cliente){
      this.idreferencia_cliente = idreferencia_cliente;
   }
   
   public void setTipo(int tipo){
      this.tipo = tipo;
   }
   
   public void setNombre(String nombre){
      this.nombre = nombre;
   }
   
   public void setPuesto(String puesto){
      this.puesto = puesto;
   }
   
   public void setCalle(String calle){
      this.calle = calle;
   }
   
   public void setNoexterior(String noexterior){
      this.noexterior = noexterior;
   }
   
   public void setNointerior(String nointerior){
      this.nointerior = nointerior;
   }
   
   public void setColonia(String colonia){
      this.colonia = colonia;
   }
   
   public void setDelegacion(String delegacion){
      this.delegacion = delegacion;
   }
   
   public void setIdciudad(int idciudad){
      this.idciudad = idciudad;
   }
   
   public void setTelefono(String telefono){
      this.telefono = telefono;
   }
   
   public void setEmail(String email){
      this.email = email;
   }
   
   public void setRadio(String radio){
      this.radio = radio;
   }
   
   public void setFechahoram(java.util.Date fechahoram){
      this.fechahoram = fechahoram;
   }
   
   public void setEstatus(int estatus){
      this.estatus = estatus;
   }
   
   public void setIdpersonal(int idpersonal){
      this.idpersonal = idpersonal;
   }
   
   
   public int getIdcliente(){
      return idcliente;
   }
   
   public String getIdoficina(){
   // Null maps to "", so callers never get null here, but an unset office id and an empty one read
   // the same.
   if ( idoficina == null){
     return "";
    } else {
     return idoficina;
    }
   }
   
   public int getIdreferencia_cliente(){
      return idreferencia_cliente;
   }
   
   public int getTipo(){
      return tipo;
   }
   
   public String getNombre(){
   // Same null-to-empty rule as every other String getter here: setNombre(null) followed by
   // getNombre() yields "".
   if ( nombre == null){
     return "";
    } else {
     return nombre;
    }
   }
   
   public String getPuesto(){
   if ( puesto == null){
     return "";
    } else {
     return puesto;
    }
   }
   
   public String getCalle(){
   if ( calle == null){
     return "";
    } else {
     return calle;
    }
   }
   
   public String getNoexterior(){
   if ( noexterior == null){
     return "";
    } else {
     return noexterior;
    }
   }
   
   public String getNointerior(){
   if ( nointerior == null){
     return "";
    } else {
     return nointerior;
    }
   }
   
   public String getColonia(){
   if ( colonia == null){
     return "";
    } else {
     return colonia;
    }
   }
   
   public String getDelegacion(){
   if ( delegacion == null){
     return "";
    } else {
     return delegacion;
    }
   }
   
   public int getIdciudad(){
      return idciudad;
   }
   
   public String getTelefono(){
   if ( telefono == null){
     return "";
    } else {
     return telefono;
    }
   }
   
   public String getEmail(){
   if ( email == null){
     return "";
    } else {
     return email;
    }
   }
   
   public String getRadio(){
   if ( radio == null){
     return "";
    } else {
     return radio;
    }
   }
   
   /**
    * Unlike the String getters, this returns null when fechahoram was never set, so callers must
    * check before use.
    */
   public java.util.Date getFechahoram(){
      return fechahoram;
   }
   
   public int getEstatus(){
      return estatus;
   }
   
   public int getIdpersonal(){
      return idpersonal;
   }
   
   
}
