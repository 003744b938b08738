/*
 * Holds one confirmation record for a servicio: idservicio, nombreservicio, fecha, estatus and
 * urlconfirmacion. Both String getters map null to "", while getFecha passes null through, so
 * callers must check fecha themselves.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Servicios_confirmaciones implements GenericModel{

  private int idservicio;
  private String nombreservicio;
  private Date fecha;
  private int estatus;
  private String urlconfirmacion;

  public Servicios_confirmaciones(){
  }

  /**
   * Only idservicio is set here; fecha stays null and estatus 0.
   */
  public Servicios_confirmaciones(int idservicio){
    this();
    this.idservicio=idservicio;
  }

  public void setIdservicio(int idservicio){
    this.idservicio=idservicio;
  }

  public void setNombreservicio(String nombreservicio){
    this.nombreservicio=nombreservicio;
  }

  public void setFecha(Date fecha){
    this.fecha=fecha;
  }

  public void setEstatus(int estatus){
    this.estatus=estatus;
  }

  public void setUrlconfirmacion(String urlconfirmacion){
    this.urlconfirmacion=urlconfirmacion;
  }

  public int getIdservicio(){
    return idservicio;
  }

  public String getNombreservicio(){
    if(nombreservicio==null)
      return "";
    return nombreservicio;
  }

  public Date getFecha(){
    return fecha;
  }

  public int getEstatus(){
    return estatus;
  }

  /**
   * Example: before setUrlconfirmacion is called this returns "", and after
   * setUrlconfirmacion(null) it still returns "".
   */
  public String getUrlconfirmacion(){
    if(urlconfirmacion==null)
      return "";
    return urlconfirmacion;
  }

}
