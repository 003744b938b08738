/*
 * Links an idsistema to an idservicio under its own key idsistema_servicio, with a fecha and
 * estatus for the link. Every getter returns its field unchanged, including a null fecha.
 */
package syveto.model.syveto;

import syveto.core.GenericModel;

import java.util.Date;

public class Sistemas_servicios implements GenericModel{

  private int idsistema_servicio;
  private int idsistema;
  private int idservicio;
  private Date fecha;
  private int estatus;

  public Sistemas_servicios(){
  }

  /**
   * Sets the three ids in the order given; swapping idsistema and idservicio raises no error
   * because all three are plain ints. fecha stays null and estatus 0.
   */
  public Sistemas_servicios(int idsistema_servicio, int idsistema, int idservicio){
    this();
    this.idsistema_servicio=idsistema_servicio;
    this.idsistema=idsistema;
    this.idservicio=idservicio;
  }

  public void setIdsistema_servicio(int idsistema_servicio){
    this.idsistema_servicio=idsistema_servicio;
  }

  public void setIdsistema(int idsistema){
    this.idsistema=idsistema;
  }

  public void setIdservicio(int idservicio){
    this.idservicio=idservicio;
  }

  public void setFecha(Date fecha){
    this.fecha=fecha;
  }

  public void setEstatus(int estatus){
    this.estatus=estatus;
  }

  public int getIdsistema_servicio(){
    return idsistema_servicio;
  }

  public int getIdsistema(){
    return idsistema;
  }

  public int getIdservicio(){
    return idservicio;
  }

  public Date getFecha(){
    return fecha;
  }

  public int getEstatus(){
    return estatus;
  }

}
