/*
 * Holds one Seguro_convenio record keyed by idconvenio and versionconv, with a client and office,
 * two double amounts and two modification Date fields. An object is built empty or from the two
 * keys, then filled through setters. getIdoficina turns null into ""; the other getters return the
 * stored value as it is.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Seguro_convenio implements GenericModel{   
   private int idconvenio;
   private int versionconv;
   private int idcliente;
   private String idoficina;
   /**
    * porcentaje and valordeclarado are stored as given with no range check; unset they read 0.0,
    * and double arithmetic on them can round, as 0.1 + 0.2 gives 0.30000000000000004.
    */
   private double porcentaje;
   private double valordeclarado;
   private java.util.Date fechamod;
   private java.util.Date horamod;

   public Seguro_convenio(){}
   
   /**
    * Does not take idcliente or idoficina, so those stay 0 and null (read back as "") until set.
    */
   public Seguro_convenio(
      int idconvenio ,
      int versionconv 

   ){
        this();
        this.idconvenio = idconvenio;
        this.versionconv = versionconv;
   }

   public void setIdconvenio(int idconvenio){
      this.idconvenio = idconvenio;
   }
   
   public void setVersionconv(int versionconv){
      this.versionconv = versionconv;
   }
   
   public void setIdcliente(int idcliente){
      this.idcliente = idcliente;
   }
   
   public void setIdoficina(String idoficina){
      this.idoficina = idoficina;
   }
   
   public void setPorcentaje(double porcentaje){
      this.porcentaje = porcentaje;
   }
   
   public void setValordeclarado(double valordeclarado){
      this.valordeclarado = valordeclarado;
   }
   
   public void setFechamod(java.util.Date fechamod){
      this.fechamod = fechamod;
   }
   
   public void setHoramod(java.util.Date horamod){
      this.horamod = horamod;
   }
   
   
   public int getIdconvenio(){
      return idconvenio;
   }
   
   public int getVersionconv(){
      return versionconv;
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
   
   public double getPorcentaje(){
      return porcentaje;
   }
   
   public double getValordeclarado(){
      return valordeclarado;
   }
   
   public java.util.Date getFechamod(){
      return fechamod;
   }
   
   public java.util.Date getHoramod(){
      return horamod;
   }
   
   
}
