/*
 * Holds one entry with an id, a criterio, an estatus code, and creation and modification audit
 * fields, each with a plain setter and getter. getCriterio returns an empty string in place of
 * null; every other getter returns the stored value unchanged, so Date getters may return null. No
 * values are checked or set automatically.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogobasespago
  implements GenericModel
{
  private int idbasepago;
  private String criterio;
  /**
   * Any int is kept as given; nothing here restricts it.
   */
  private int estatus;
  private int idpersonalalta;
  private Date fechaalta;
  private Date horaalta;
  private Date fechamod;
  private Date horamod;
  private int idpersonalmod;
  
  public Catalogobasespago() {}
  
  public Catalogobasespago(int idbasepago)
  {
    // The empty constructor does nothing, so all fields except idbasepago stay at 0 or null.
    this();
    this.idbasepago = idbasepago;
  }
  
  public void setIdbasepago(int idbasepago)
  {
    this.idbasepago = idbasepago;
  }
  
  public void setCriterio(String criterio)
  {
    this.criterio = criterio;
  }
  
  public void setEstatus(int estatus)
  {
    this.estatus = estatus;
  }
  
  public void setIdpersonalalta(int idpersonalalta)
  {
    this.idpersonalalta = idpersonalalta;
  }
  
  public void setFechaalta(Date fechaalta)
  {
    this.fechaalta = fechaalta;
  }
  
  public void setHoraalta(Date horaalta)
  {
    this.horaalta = horaalta;
  }
  
  /**
   * Keeps the caller's own Date object, so later changes to it show through getFechamod.
   */
  public void setFechamod(Date fechamod)
  {
    this.fechamod = fechamod;
  }
  
  public void setHoramod(Date horamod)
  {
    this.horamod = horamod;
  }
  
  public void setIdpersonalmod(int idpersonalmod)
  {
    this.idpersonalmod = idpersonalmod;
  }
  
  public int getIdbasepago()
  {
    return this.idbasepago;
  }
  
  public String getCriterio()
  {
    // An unset criterio reads as an empty string, the same as an explicitly empty one.
    if (this.criterio == null) {
      return "";
    }
    return this.criterio;
  }
  
  public int getEstatus()
  {
    return this.estatus;
  }
  
  public int getIdpersonalalta()
  {
    return this.idpersonalalta;
  }
  
  public Date getFechaalta()
  {
    return this.fechaalta;
  }
  
  public Date getHoraalta()
  {
    return this.horaalta;
  }
  
  public Date getFechamod()
  {
    return this.fechamod;
  }
  
  public Date getHoramod()
  {
    return this.horamod;
  }
  
  public int getIdpersonalmod()
  {
    return this.idpersonalmod;
  }
}
