/*
 * Holds one record's values: an int key, the tipoautorizacion text, permisopedido, idpersonal and
 * a separate date and time. Only the text getter substitutes "" for null. The int fields read 0
 * and the Date fields read null until they are set.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

@SuppressWarnings("serial")
public class Tipoautorizacion implements GenericModel {
  
  private int idtipoautorizacion;
  private String tipoautorizacion;
  /**
   * Stored as an int with no range check, so any value, including negatives, is kept as given.
   */
  private int permisopedido;
  private int idpersonal;
  private Date fecha;
  private Date hora;

  public Tipoautorizacion() {}

  public Tipoautorizacion(int idtipoautorizacion) {
    this();
    this.idtipoautorizacion = idtipoautorizacion;
  }

  public void setIdtipoautorizacion(int idtipoautorizacion) { this.idtipoautorizacion = idtipoautorizacion; }
  public void setTipoautorizacion(String tipoautorizacion) { this.tipoautorizacion = tipoautorizacion; }
  public void setPermisopedido(int permisopedido) { this.permisopedido = permisopedido; }
  public void setIdpersonal(int idpersonal) { this.idpersonal = idpersonal; }
  public void setFecha(Date fecha) { this.fecha = fecha; }
  public void setHora(Date hora) { this.hora = hora; }
  
  public int getIdtipoautorizacion() { return(this.idtipoautorizacion); }
  /**
   * Returns "" for a missing tipoautorizacion, so a display or comparison never meets null.
   */
  public String getTipoautorizacion() { return(this.tipoautorizacion==null?"":this.tipoautorizacion); }
  public int getPermisopedido() { return(this.permisopedido); }
  public int getIdpersonal() { return(this.idpersonal); }
  public Date getFecha() { return(this.fecha); }
  public Date getHora() { return(this.hora); }

}
