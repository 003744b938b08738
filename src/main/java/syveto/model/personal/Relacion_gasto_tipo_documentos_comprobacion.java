/*
 * Links idgasto to idtipo_documento under its own idrelacion, with an int estatus, as a bean of
 * four int fields. Each field is set and read through a plain setter and getter.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Relacion_gasto_tipo_documentos_comprobacion implements GenericModel {
  private int idrelacion;

  private int idgasto;

  private int idtipo_documento;

  private int estatus;

  public Relacion_gasto_tipo_documentos_comprobacion() {
  }
  
  /**
   * Only idrelacion is filled; the other three ints are 0 until set.
   */
  public Relacion_gasto_tipo_documentos_comprobacion(int idrelacion) {
    this();
    this.idrelacion=idrelacion;
  }
  
  public void setIdrelacion(int idrelacion) {
    this.idrelacion = idrelacion;
  }

  public void setIdgasto(int idgasto) {
    this.idgasto = idgasto;
  }

  public void setIdtipo_documento(int idtipo_documento) {
    this.idtipo_documento = idtipo_documento;
  }

  public void setEstatus(int estatus) {
    this.estatus = estatus;
  }

  public int getIdrelacion() {
    return idrelacion;
  }

  public int getIdgasto() {
    return idgasto;
  }

  public int getIdtipo_documento() {
    return idtipo_documento;
  }

  public int getEstatus() {
    return estatus;
  }


}
