/*
 * Stores the same shape as SucursalesarchivosMA but links each entry through idsucursalherramienta
 * instead of idsucursalsolicitud. Its getter for urlarchivo also maps null to "".
 */
package syveto.model.siat;

import syveto.core.GenericModelMA;

@SuppressWarnings("serial")
public class SucursalesarchivosherramientasMA implements GenericModelMA {
  
  private int idarchivo;
  private int idsucursalherramienta;
  private String urlarchivo;
  private int tipoarchivo;
  
  public SucursalesarchivosherramientasMA() {}

  /**
   * Only the key is filled here. An entry built this way reports idsucursalherramienta 0,
   * tipoarchivo 0 and urlarchivo "" until it is set further.
   */
  public SucursalesarchivosherramientasMA(int idarchivo) {
    this();
    this.idarchivo = idarchivo;
  }

  public void setIdarchivo(int idarchivo) { this.idarchivo = idarchivo; }
  public void setIdsucursalherramienta(int idsucursalherramienta) { this.idsucursalherramienta = idsucursalherramienta; }
  public void setUrlarchivo(String urlarchivo) { this.urlarchivo = urlarchivo; }
  public void setTipoarchivo(int tipoarchivo) { this.tipoarchivo = tipoarchivo; }
  
  public int getIdarchivo() { return(this.idarchivo); }
  public int getIdsucursalherramienta() { return(this.idsucursalherramienta); }
  public String getUrlarchivo() { return(this.urlarchivo==null?"":this.urlarchivo); }
  public int getTipoarchivo() { return(this.tipoarchivo); }
  
}
