/*
 * Holds one entry with an id, a criterio, an email, a tipo code, and creation and modification
 * audit fields, each with a plain setter and getter. Unlike the other entries in this package, it
 * has no estatus field. The criterio and email getters turn null into an empty string, while the
 * Date getters return stored references as they are. Nothing is validated or filled in
 * automatically.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogoautorizacionpago
  implements GenericModel
{
  private int idautorizacionpago;
  private String criterio;
  /**
   * Stored as given, with no format check; null, an empty value or any text is accepted.
   */
  private String email;
  private int idpersonalalta;
  private Date fechaalta;
  private Date horaalta;
  private int idpersonalmod;
  private Date fechamod;
  private Date horamod;
  /**
   * Any int is accepted; nothing here restricts or interprets it.
   */
  private int tipo;
  
  public Catalogoautorizacionpago() {}
  
  public Catalogoautorizacionpago(int idautorizacionpago)
  {
    // Only the id is set; every other field starts at 0 or null.
    this();
    this.idautorizacionpago = idautorizacionpago;
  }
  
  public void setIdautorizacionpago(int idautorizacionpago)
  {
    this.idautorizacionpago = idautorizacionpago;
  }
  
  public void setCriterio(String criterio)
  {
    this.criterio = criterio;
  }
  
  public void setEmail(String email)
  {
    this.email = email;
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
  
  public void setIdpersonalmod(int idpersonalmod)
  {
    this.idpersonalmod = idpersonalmod;
  }
  
  /**
   * Keeps the caller's Date object rather than a copy, so later changes to it show through
   * getFechamod.
   */
  public void setFechamod(Date fechamod)
  {
    this.fechamod = fechamod;
  }
  
  public void setHoramod(Date horamod)
  {
    this.horamod = horamod;
  }
  
  public void setTipo(int tipo)
  {
    this.tipo = tipo;
  }
  
  public int getIdautorizacionpago()
  {
    return this.idautorizacionpago;
  }
  
  public String getCriterio()
  {
    if (this.criterio == null) {
      return "";
    }
    return this.criterio;
  }
  
  public String getEmail()
  {
    // An unset email reads as an empty string, so checking isEmpty covers both the null and the
    // empty case.
    if (this.email == null) {
      return "";
    }
    return this.email;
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
  
  public int getIdpersonalmod()
  {
    return this.idpersonalmod;
  }
  
  public Date getFechamod()
  {
    return this.fechamod;
  }
  
  public Date getHoramod()
  {
    return this.horamod;
  }
  
  public int getTipo()
  {
    return this.tipo;
  }
}
