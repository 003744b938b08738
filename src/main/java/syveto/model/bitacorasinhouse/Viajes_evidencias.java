/*
 * Holds id_viaje, id_evidencia and estatus_cumplimiento as ints set and read through plain
 * accessors; the one-argument constructor sets id_viaje only.
 */
package syveto.model.bitacorasinhouse;

import syveto.core.GenericModel;

public class Viajes_evidencias implements GenericModel 
{
    private int id_viaje;
    private int id_evidencia;
    /**
     * Defaults to 0 and is stored as given with no range check, so any int the caller passes is
     * read back unchanged.
     */
    private int estatus_cumplimiento;

        
    public Viajes_evidencias()
    {

    }        

    public Viajes_evidencias(int id_viaje)
    {
       this();

       this.id_viaje=id_viaje;
    }

  public void setId_viaje(int id_viaje)
  {
      this.id_viaje=id_viaje;
  }

  public void setId_evidencia(int id_evidencia)
  {
      this.id_evidencia=id_evidencia;
  }

  public void setEstatus_cumplimiento(int estatus_cumplimiento)
  {
      this.estatus_cumplimiento=estatus_cumplimiento;
  }

  public int getId_viaje()
  {
      return this.id_viaje;
  }

  public int getId_evidencia()
  {
      return this.id_evidencia;
  }

  public int getEstatus_cumplimiento()
  {
      return this.estatus_cumplimiento;
  }

}
