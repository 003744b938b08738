/*
 * Links an id_viaje_asistencia_operador record to four other int ids and a fecha_viaje date, as
 * state set and read through accessors. The one-argument constructor fixes only the first id; the
 * rest come from setters, and nothing checks that the ids agree with each other or are non-zero.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Viajes_asistencia_operadores implements GenericModel 
{
    private int id_viaje_asistencia_operador;
    private int id_asistencia_operador;
    private int id_periodo_operadores;
    private int id_personal_operador;
    private int id_viaje;
    /**
     * Unlike the ints, which default to 0, this stays null until setFecha_viaje runs, and
     * getFecha_viaje returns it unchanged.
     */
    private Date fecha_viaje;

        
    public Viajes_asistencia_operadores()
    {

    }        

    public Viajes_asistencia_operadores(int id_viaje_asistencia_operador)
    {
       this();

       this.id_viaje_asistencia_operador=id_viaje_asistencia_operador;
    }

  public void setId_viaje_asistencia_operador(int id_viaje_asistencia_operador)
  {
      this.id_viaje_asistencia_operador=id_viaje_asistencia_operador;
  }

  public void setId_asistencia_operador(int id_asistencia_operador)
  {
      this.id_asistencia_operador=id_asistencia_operador;
  }

  public void setId_periodo_operadores(int id_periodo_operadores)
  {
      this.id_periodo_operadores=id_periodo_operadores;
  }

  public void setId_personal_operador(int id_personal_operador)
  {
      this.id_personal_operador=id_personal_operador;
  }

  public void setId_viaje(int id_viaje)
  {
      this.id_viaje=id_viaje;
  }

  /**
   * Stores the caller's Date object itself, so mutating it afterwards also changes what
   * getFecha_viaje returns.
   */
  public void setFecha_viaje(Date fecha_viaje)
  {
      this.fecha_viaje=fecha_viaje;
  }

  public int getId_viaje_asistencia_operador()
  {
      return this.id_viaje_asistencia_operador;
  }

  public int getId_asistencia_operador()
  {
      return this.id_asistencia_operador;
  }

  public int getId_periodo_operadores()
  {
      return this.id_periodo_operadores;
  }

  public int getId_personal_operador()
  {
      return this.id_personal_operador;
  }

  public int getId_viaje()
  {
      return this.id_viaje;
  }

  public Date getFecha_viaje()
  {
      return this.fecha_viaje;
  }

}
