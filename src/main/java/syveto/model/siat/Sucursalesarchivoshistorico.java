/*
 * Holds five values for one record: the fields of SucursalesarchivosMA plus tipoformulario. Unlike
 * that class, it implements GenericModel rather than GenericModelMA. urlarchivo is the only field
 * whose getter substitutes "" for null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

@SuppressWarnings("serial")
public class Sucursalesarchivoshistorico implements GenericModel {
  
  private int idarchivo;
  private int idsucursalsolicitud;
  private String urlarchivo;
  private int tipoarchivo;
  /**
   * Plain int with no range check. Both constructors leave it at 0.
   */
  private int tipoformulario;
  
  public Sucursalesarchivoshistorico() {}

  public Sucursalesarchivoshistorico(int idarchivo) {
    this();
    this.idarchivo = idarchivo;
  }

  public void setIdarchivo(int idarchivo) { this.idarchivo = idarchivo; }
  public void setIdsucursalsolicitud(int idsucursalsolicitud) { this.idsucursalsolicitud = idsucursalsolicitud; }
  public void setUrlarchivo(String urlarchivo) { this.urlarchivo = urlarchivo; }
  public void setTipoarchivo(int tipoarchivo) { this.tipoarchivo = tipoarchivo; }
  public void setTipoformulario(int tipoformulario) { this.tipoformulario = tipoformulario; }
  
  public int getIdarchivo() { return(this.idarchivo); }
  public int getIdsucursalsolicitud() { return(this.idsucursalsolicitud); }
  /**
   * Null and empty both come back as "", so getUrlarchivo().isEmpty() is the only reliable test
   * for a missing value.
   */
  public String getUrlarchivo() { return(this.urlarchivo==null?"":this.urlarchivo); }
  public int getTipoarchivo() { return(this.tipoarchivo); }
  public int getTipoformulario() { return(this.tipoformulario); }
  
}
