/*
 * Records, for one office id, which personnel id made the last change and the date and time of
 * that change. The one-argument constructor sets only the office id, so the other fields stay 0 or
 * null. getIdoficina reads a null id as an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Oficinasocurre_ajuste implements GenericModel
{

   private String idoficina       ;
   private int idpersonal        ;
   private Date fechamod          ;
   private Date horamod           ;

   public Oficinasocurre_ajuste() { super(); }

   public Oficinasocurre_ajuste(String idoficina)
   {
      this();

      this.idoficina = idoficina;
   }
   
   public  void setIdoficina (String  idoficina){this.idoficina=idoficina;}
   public void setIdpersonal (int  idpersonal){this.idpersonal=idpersonal;}
   public void setFechamod (Date  fechamod){this.fechamod=fechamod;}
   public void setHoramod (Date  horamod){this.horamod=horamod;}
   
   
   
   
   public String  getIdoficina (){ if(idoficina == null){return "";} return this.idoficina;}
   public int getIdpersonal (){return this.idpersonal;}
   public Date getFechamod (){return this.fechamod;}
   public Date getHoramod (){return this.horamod;}

}
