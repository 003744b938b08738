/*
 * Mutable GenericModel data holder with fifteen private fields, each with a plain setter and
 * getter and no logic tying fields together. It mixes a long idsolicitud and idperfil, int codes,
 * four text fields whose getters map null to "", and two Date fields returned as held. Values go
 * in unchecked and come out unchanged, so this class enforces no rule about which combinations are
 * valid.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Solicitud implements GenericModel 
{
   private long idsolicitud;
   private int idpuesto;
   /**
    * idoficina is a String while iddepto is an int, so an unset idoficina reads "" but an unset
    * iddepto reads 0.
    */
   private String idoficina;
   private int iddepto;
   /**
    * idperfil is a long, the same type as the idperfil held by Perfiles and
    * Perfilespecificaciones.
    */
   private long idperfil;
   private int tiposolicitud;
   private String candidatoprobable;
   /**
    * jefeinmediato and solicitadopor are ints set independently of each other; each reads 0 when
    * unset.
    */
   private int jefeinmediato;
   private int tipomovimiento;
   private String justificamovimiento;
   private int solicitadopor;
   private Date fechamod;
   private Date horamod;
   private int estatus;
   private String observacion;
   
   public Solicitud() {
      
   }
   
   /**
    * Only idsolicitud is set; for new Solicitud(10L), getIdperfil() reads 0, getObservacion()
    * gives "" and getFechamod() gives null.
    */
   public Solicitud(long idsolicitud) 
   {
      this();
      this.idsolicitud = idsolicitud;
   }
   
   public void setIdsolicitud(long idsolicitud)
   {
      this.idsolicitud = idsolicitud;
   }
   
   public void setIdpuesto(int idpuesto)
   {
      this.idpuesto = idpuesto;
   }
   
   public void setIdoficina(String idoficina)
   {
      this.idoficina = idoficina;
   }
   
   public void setIddepto(int iddepto)
   {
      this.iddepto = iddepto;
   }
   
   public void setIdperfil(long idperfil)
   {
      this.idperfil = idperfil;
   }
   
   public void setTiposolicitud(int tiposolicitud)
   {
      this.tiposolicitud = tiposolicitud;
   }
   
   /**
    * A null argument is stored as null; getCandidatoprobable() later reports it as "".
    */
   public void setCandidatoprobable(String candidatoprobable)
   {
      this.candidatoprobable = candidatoprobable;
   }
   
   public void setJefeinmediato(int jefeinmediato)
   {
      this.jefeinmediato = jefeinmediato;
   }
   
   public void setTipomovimiento(int tipomovimiento)
   {
      this.tipomovimiento = tipomovimiento;
   }
   
   public void setJustificamovimiento(String justificamovimiento)
   {
      this.justificamovimiento = justificamovimiento;
   }
   
   public void setSolicitadopor(int solicitadopor)
   {
      this.solicitadopor = solicitadopor;
   }
   public void setFechamod(Date fechamod)
   {
      this.fechamod = fechamod;
   }
   
   public void setHoramod(Date horamod)
   {
      this.horamod = horamod;
   }
   
   public void setEstatus(int estatus)
   {
      this.estatus = estatus;
   }
   
   public void setObservacion(String observacion)
   {
      this.observacion = observacion;
   }
   
   public long getIdsolicitud()
   {
      return(this.idsolicitud);
   }
   
   public int getIdpuesto()
   {
      return(this.idpuesto);
   }
   
   public String getIdoficina()
   {
      if(this.idoficina==null)
         return("");
      return(this.idoficina);
   }
   
   public int getIddepto()
   {
      return(this.iddepto);
   }
   
   public long getIdperfil()
   {
      return(this.idperfil);
   }
   
   public int getTiposolicitud()
   {
      return(this.tiposolicitud);
   }
   
   public String getCandidatoprobable()
   {
      if(this.candidatoprobable==null)
         return("");
      return(this.candidatoprobable);
   }
   
   public int getJefeinmediato()
   {
      return(this.jefeinmediato);
   }
   
   public int getTipomovimiento()
   {
      return(this.tipomovimiento);
   }
   
   public String getJustificamovimiento()
   {
      if(this.justificamovimiento==null)
         return("");
      return(this.justificamovimiento);
   }
   
   public int getSolicitadopor()
   {
      return(this.solicitadopor);
   }
   
   public Date getFechamod()
   {
      return(this.fechamod);
   }
   
   /**
    * Returns the stored Date itself, or null.
    */
   public Date getHoramod()
   {
      return(this.horamod);
   }
   
   public int getEstatus()
   {
      return(this.estatus);
   }
   public String getObservacion()
   {
      if(this.observacion==null)
         return("");
      return(this.observacion);
   }
}
