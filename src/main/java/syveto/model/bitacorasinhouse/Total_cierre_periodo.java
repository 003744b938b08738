/*
 * Holds one set of values for a closing record as plain mutable state: three int ids, hour and
 * amount fields as doubles, two int trip counts, total_pago and a fecha_cierre date. Callers fill
 * it through setters, either after the empty constructor or after the one-argument constructor has
 * set id_cierre_periodo, and read each value back through its matching getter. No method computes
 * or checks anything, so the totals here are only as consistent as the values the caller stored.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

import java.util.Date;

public class Total_cierre_periodo implements GenericModel 
{
    private int id_cierre_periodo;
    private int id_periodo_operadores;
    private int id_personal_operador;
    /**
     * The double fields start at 0.0 and the int fields at 0 until set, so a reader cannot tell an
     * unset value from a stored zero.
     */
    private double horas_semanales;
    private double monto_horaextra;
    private double total_horas_trabajadas;
    private double horas_extra;
    private int objetivo_viajes;
    private int total_viajes_realizados;
    /**
     * total_pago is stored, not derived: changing total_horas_trabajadas, horas_extra or
     * monto_horaextra afterwards leaves it unchanged.
     */
    private double total_pago;
    /**
     * Stays null until setFecha_cierre is called, and getFecha_cierre then returns that null.
     */
    private Date fecha_cierre;

        
    public Total_cierre_periodo()
    {

    }        

    public Total_cierre_periodo(int id_cierre_periodo)
    {
       // Runs the empty constructor first, which does nothing, so the only effect is the id
       // assignment below and every other field keeps its default.
       this();

       this.id_cierre_periodo=id_cierre_periodo;
    }

  public void setId_cierre_periodo(int id_cierre_periodo)
  {
      this.id_cierre_periodo=id_cierre_periodo;
  }

  public void setId_periodo_operadores(int id_periodo_operadores)
  {
      this.id_periodo_operadores=id_periodo_operadores;
  }

  public void setId_personal_operador(int id_personal_operador)
  {
      this.id_personal_operador=id_personal_operador;
  }

  public void setHoras_semanales(double horas_semanales)
  {
      this.horas_semanales=horas_semanales;
  }

  public void setMonto_horaextra(double monto_horaextra)
  {
      this.monto_horaextra=monto_horaextra;
  }

  public void setTotal_horas_trabajadas(double total_horas_trabajadas)
  {
      this.total_horas_trabajadas=total_horas_trabajadas;
  }

  public void setHoras_extra(double horas_extra)
  {
      this.horas_extra=horas_extra;
  }

  public void setObjetivo_viajes(int objetivo_viajes)
  {
      this.objetivo_viajes=objetivo_viajes;
  }

  public void setTotal_viajes_realizados(int total_viajes_realizados)
  {
      this.total_viajes_realizados=total_viajes_realizados;
  }

  public void setTotal_pago(double total_pago)
  {
      this.total_pago=total_pago;
  }

  /**
   * Keeps the Date reference passed in, so a later change to that same Date object is visible
   * through getFecha_cierre.
   */
  public void setFecha_cierre(Date fecha_cierre)
  {
      this.fecha_cierre=fecha_cierre;
  }

  public int getId_cierre_periodo()
  {
      return this.id_cierre_periodo;
  }

  public int getId_periodo_operadores()
  {
      return this.id_periodo_operadores;
  }

  public int getId_personal_operador()
  {
      return this.id_personal_operador;
  }

  public double getHoras_semanales()
  {
      return this.horas_semanales;
  }

  public double getMonto_horaextra()
  {
      return this.monto_horaextra;
  }

  public double getTotal_horas_trabajadas()
  {
      return this.total_horas_trabajadas;
  }

  public double getHoras_extra()
  {
      return this.horas_extra;
  }

  public int getObjetivo_viajes()
  {
      return this.objetivo_viajes;
  }

  public int getTotal_viajes_realizados()
  {
      return this.total_viajes_realizados;
  }

  public double getTotal_pago()
  {
      return this.total_pago;
  }

  public Date getFecha_cierre()
  {
      return this.fecha_cierre;
  }

}
