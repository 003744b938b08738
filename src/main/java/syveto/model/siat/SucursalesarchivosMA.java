/*
 * Keeps one record's four values: three ints and urlarchivo, whose getter returns "" in place of
 * null so callers can use the text without a null check.
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

@SuppressWarnings("serial")
public class SucursalesarchivosMA implements GenericModelMA {
  
  private int idarchivo;
  private int idsucursalsolicitud;
  private String urlarchivo;
  private int tipoarchivo;
  
  public SucursalesarchivosMA() {}

  /**
   * Sets only idarchivo. idsucursalsolicitud and tipoarchivo stay 0, and urlarchivo stays null,
   * until their setters run.
   */
  public SucursalesarchivosMA(int idarchivo) {
    this();
    this.idarchivo = idarchivo;
  }

  public void setIdarchivo(int idarchivo) { this.idarchivo = idarchivo; }
  public void setIdsucursalsolicitud(int idsucursalsolicitud) { this.idsucursalsolicitud = idsucursalsolicitud; }
  public void setUrlarchivo(String urlarchivo) { this.urlarchivo = urlarchivo; }
  public void setTipoarchivo(int tipoarchivo) { this.tipoarchivo = tipoarchivo; }
  
  public int getIdarchivo() { return(this.idarchivo); }
  public int getIdsucursalsolicitud() { return(this.idsucursalsolicitud); }
  public String getUrlarchivo() { return(this.urlarchivo==null?"":this.urlarchivo); }
  public int getTipoarchivo() { return(this.tipoarchivo); }
  
}
