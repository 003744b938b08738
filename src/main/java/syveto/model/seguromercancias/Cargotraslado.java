/*
 * Holds one charge record as mutable fields, each with a plain setter and getter and no logic
 * between them. The single-argument constructor sets only idcargotraslado; every other field is
 * filled through the setters. The two String getters return an empty string instead of null. The
 * Date getters return whatever reference is stored, which may be null.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

import java.util.Date;

public class Cargotraslado
  implements GenericModel
{
  private int idcargotraslado;
  private int idsolicitud_traslado;
  private String idfolio;
  private int tipo;
  private int cargoa;
  private String valorcargoa;
  /**
   * An int, so a fractional share such as 12.5 cannot be held; the caller has to round it before
   * calling setPorcentaje.
   */
  private int porcentaje;
  private int estatus;
  private int idpersonal;
  /**
   * Date and time sit in two separate Date fields; nothing here combines them or keeps them in
   * step.
   */
  private Date fecha;
  private Date hora;
  private int cargodpto;
  private int cargodpto2;
  
  public Cargotraslado() {}
  
  public Cargotraslado(int idcargotraslado)
  {
    // The empty constructor sets nothing, so all other fields keep their defaults of 0 or null.
    this();
    this.idcargotraslado = idcargotraslado;
  }
  
  public void setIdcargotraslado(int idcargotraslado)
  {
    this.idcargotraslado = idcargotraslado;
  }
  
  public void setIdsolicitud_traslado(int idsolicitud_traslado)
  {
    this.idsolicitud_traslado = idsolicitud_traslado;
  }
  
  public void setIdfolio(String idfolio)
  {
    this.idfolio = idfolio;
  }
  
  public void setTipo(int tipo)
  {
    this.tipo = tipo;
  }
  
  public void setCargoa(int cargoa)
  {
    this.cargoa = cargoa;
  }
  
  public void setValorcargoa(String valorcargoa)
  {
    this.valorcargoa = valorcargoa;
  }
  
  public void setPorcentaje(int porcentaje)
  {
    this.porcentaje = porcentaje;
  }
  
  public void setEstatus(int estatus)
  {
    this.estatus = estatus;
  }
  
  public void setIdpersonal(int idpersonal)
  {
    this.idpersonal = idpersonal;
  }
  
  /**
   * Keeps the caller's own Date object, so later changes to that object show through getFecha;
   * setHora behaves the same way.
   */
  public void setFecha(Date fecha)
  {
    this.fecha = fecha;
  }
  
  public void setHora(Date hora)
  {
    this.hora = hora;
  }
  
  public void setCargodpto(int cargodpto)
  {
    this.cargodpto = cargodpto;
  }
  
  public void setCargodpto2(int cargodpto2)
  {
    this.cargodpto2 = cargodpto2;
  }
  
  public int getIdcargotraslado()
  {
    return this.idcargotraslado;
  }
  
  public int getIdsolicitud_traslado()
  {
    return this.idsolicitud_traslado;
  }
  
  public String getIdfolio()
  {
    if (this.idfolio == null) {
      return "";
    }
    return this.idfolio;
  }
  
  public int getTipo()
  {
    return this.tipo;
  }
  
  public int getCargoa()
  {
    return this.cargoa;
  }
  
  /**
   * Returns an empty string for null, so an unset value and an empty one cannot be told apart.
   */
  public String getValorcargoa()
  {
    if (this.valorcargoa == null) {
      return "";
    }
    return this.valorcargoa;
  }
  
  public int getPorcentaje()
  {
    return this.porcentaje;
  }
  
  public int getEstatus()
  {
    return this.estatus;
  }
  
  public int getIdpersonal()
  {
    return this.idpersonal;
  }
  
  public Date getFecha()
  {
    return this.fecha;
  }
  
  public Date getHora()
  {
    return this.hora;
  }
  
  public int getCargodpto()
  {
    return this.cargodpto;
  }
  
  public int getCargodpto2()
  {
    return this.cargodpto2;
  }
}
