/*
 * Holds one record under an int idpagocajaocurre and an office id. It carries several client text
 * fields, an int identification type with a String number, a status, the firmacliente text, a
 * session id, and who changed the record last and when. Values enter through the two-argument
 * constructor or the setters and leave through the getters. Every String getter maps null to an
 * empty string, so an unfilled record shows blank text instead of failing on null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Pagoscajaocurre implements GenericModel
{

   private int idpagocajaocurre			;
   private String idoficina				;
   private String nombrecliente			;
   private String apepaternocliente		;
   private String apematernocliente		;
   /**
    * This int code is paired with the String numeroidentificacion below; nothing here checks that
    * one is set whenever the other is.
    */
   private int idtipoidentificacion		;
   private String numeroidentificacion  ;
   private int estatus                 	;
   /**
    * Stored as a plain String; the class neither encodes nor checks its content or length.
    */
   private String firmacliente         	;
   private int idsesion                	;
   private int idpersonal             	;
   private Date fechamod         		;
   private Date horamod           		;
   
   public Pagoscajaocurre() { super(); }

   /**
    * Sets the two identifying fields only. All client fields stay null and read back as "", and
    * estatus, idsesion and idpersonal stay 0.
    */
   public Pagoscajaocurre(int idpagocajaocurre, String idoficina)
   {
      this();

      this.idpagocajaocurre = idpagocajaocurre;
      this.idoficina = idoficina;
   }
   
   public  void setIdpagocajaocurre (int  idpagocajaocurre){this.idpagocajaocurre = idpagocajaocurre;}
   public  void setIdoficina (String  idoficina){this.idoficina = idoficina;}
   public  void setNombrecliente (String  nombrecliente){this.nombrecliente = nombrecliente;}
   public  void setApepaternocliente (String  apepaternocliente){this.apepaternocliente = apepaternocliente;}
   public  void setApematernocliente (String  apematernocliente){this.apematernocliente = apematernocliente;}
   public  void setIdtipoidentificacion (int  idtipoidentificacion){this.idtipoidentificacion = idtipoidentificacion;}
   public  void setNumeroidentificacion(String  numeroidentificacion){this.numeroidentificacion = numeroidentificacion;}
   public  void setEstatus (int  estatus){this.estatus = estatus;}  
   public  void setFirmacliente (String  firmacliente){this.firmacliente = firmacliente;} 
   public  void setIdsesion (int  idsesion){this.idsesion = idsesion;} 
   public  void setIdpersonal (int  idpersonal){this.idpersonal = idpersonal;}
   public  void setFechamod (Date  fechamod){this.fechamod = fechamod;} 
   public  void setHoramod  (Date  horamod){this.horamod = horamod;}
   
  
   
   public  int getIdpagocajaocurre (){return this.idpagocajaocurre;}
   public String getIdoficina (){ if(idoficina == null){return "";} return this.idoficina;}
   public String getNombrecliente (){ if(nombrecliente == null){return "";} return this.nombrecliente;}
   public String getApepaternocliente (){ if(apepaternocliente == null){return "";} return this.apepaternocliente;}
   public String getApematernocliente (){ if(apematernocliente == null){return "";} return this.apematernocliente;}
   public int getIdtipoidentificacion (){return this.idtipoidentificacion;}
   public String getNumeroidentificacion (){ if(numeroidentificacion == null){return "";} return this.numeroidentificacion;}
   public int getEstatus (){return this.estatus;}
   public String getFirmacliente (){ if(firmacliente == null){return "";} return this.firmacliente;}
   public int getIdsesion (){return this.idsesion;}
   public int getIdpersonal (){return this.idpersonal;}
   /**
    * The date and time getters return null until their setters are called, unlike the String
    * getters above.
    */
   public Date getFechamod (){return this.fechamod;}
   public Date getHoramod (){return this.horamod;}
}
