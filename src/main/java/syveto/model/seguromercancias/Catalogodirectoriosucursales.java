package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Holds one entry pairing an idsucursal with an idoficina text and an email, plus creation and
 * modification audit fields, each behind a plain setter and getter. The idoficina and email
 * getters return an empty string for null; the Date getters return stored references, possibly
 * null. Nothing is validated or filled in automatically, and there is no estatus field.
 */
public class Catalogodirectoriosucursales
  implements GenericModel
{
  private int idsucursal;
  /**
   * A String rather than an int, so values such as leading-zero codes are kept exactly as given.
   */
  private String idoficina;
  /**
   * Stored as given with no format check.
   */
  private String email;
  private int idpersonalalta;
  private Date fechaalta;
  private Date horaalta;
  private int idpersonalmod;
  private Date fechamod;
  private Date horamod;
  
  public Catalogodirectoriosucursales() {}
  
  public Catalogodirectoriosucursales(int idsucursal)
  {
    this();
    // Only idsucursal is set; the other fields stay at 0 or null.
    this.idsucursal = idsucursal;
  }
  
  public void setIdsucursal(int idsucursal)
  {
    this.idsucursal = idsucursal;
  }
  
  public void setIdoficina(String idoficina)
  {
    this.idoficina = idoficina;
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
   * Keeps the caller's Date object itself, so later changes to it show through getFechamod.
   */
  public void setFechamod(Date fechamod)
  {
    this.fechamod = fechamod;
  }
  
  public void setHoramod(Date horamod)
  {
    this.horamod = horamod;
  }
  
  public int getIdsucursal()
  {
    return this.idsucursal;
  }
  
  public String getIdoficina()
  {
    // An unset idoficina reads as an empty string.
    if (this.idoficina == null) {
      return "";
    }
    return this.idoficina;
  }
  
  public String getEmail()
  {
    // Returns an empty string for null, so an isEmpty check covers both the unset and the empty
    // case.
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
}
