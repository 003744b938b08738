/*
 * Holds one record of plain fields, keyed by a long idviaje, a String idoficina and an int
 * consecutivo, together with date and time fields for the last change. Other code fills the record
 * through the setters and reads it back through the getters. The String getters return an empty
 * string in place of null. The Date getters pass null through, so callers must check dates but not
 * strings.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Nuevosdestinosviaje implements GenericModel
{

   private long idviaje           ;
   private String idoficina       ;
   private String destino         ;
   private int tipo              ;
   private int recargar          ;
   private int estatus           ;
   private int consecutivo            ;
   private int idpersonal         ;
   private Date fechamod          ;
   private Date horamod           ;
   private Date cita              ;

   
   public Nuevosdestinosviaje() { super(); }

   /**
    * Fills only the three identifying fields and leaves the rest at Java defaults: 0 for the ints
    * and null for the strings and dates. getDestino therefore returns "" until setDestino is
    * called.
    */
   public Nuevosdestinosviaje(
         long idviaje,
         String idoficina,
         int consecutivo         )
   {
      this();

      this.idviaje = idviaje;
      this.idoficina = idoficina;
      this.consecutivo = consecutivo;
      
      
   }
   
   
  public void setIdviaje(long idviaje){this.idviaje=idviaje;}
  public void setIdoficina(String  idoficina){this.idoficina=idoficina;}
  public void setDestino(String  destino){this.destino=destino;}
  public void setTipo(int  tipo){this.tipo=tipo;}
  public void setRecargar(int  recargar){this.recargar=recargar;}
  public void setEstatus(int  estatus){this.estatus=estatus;}
  public void setConsecutivo(int  consecutivo){this.consecutivo=consecutivo;}
  public void setIdpersonal(int  idpersonal){this.idpersonal=idpersonal;}
  public void setFechamod(Date  fechamod){this.fechamod=fechamod;}
  public void setHoramod(Date  horamod){this.horamod=horamod;}
  public void setCita(Date  cita){this.cita=cita;}
  
  public long getIdviaje (){return this.idviaje;}
  public String  getIdoficina (){ if(idoficina == null){return "";} return this.idoficina;}
  public String  getDestino (){ if(destino == null){return "";} return this.destino;}
  public int getTipo (){return this.tipo;}
  public int getRecargar (){return this.recargar;}
  public int getEstatus (){return this.estatus;}
  public int getConsecutivo (){return this.consecutivo;}  
  public int getIdpersonal (){return this.idpersonal;}
  public Date getFechamod (){return this.fechamod;}
  public Date getHoramod (){return this.horamod;}
  public Date getCita (){return this.cita;}



}
