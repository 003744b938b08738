/*
 * Holds a double calificacion linked by int ids to idevaluacion and idcatalogo_evaluacion, with
 * the one-argument constructor setting only idcalificacion.
 */
package syveto.model.callcenter;

import syveto.core.GenericModel;

public class Calificacion implements GenericModel 
{
    private int idcalificacion;
    private int idevaluacion;
    private int idcatalogo_evaluacion;
    /**
     * Stored as a double with no bounds or rounding, so a value such as 8.75 or a negative number
     * is read back exactly as set; unset, it reads 0.0, the same as a stored zero.
     */
    private double calificacion;

        
    public Calificacion()
    {

    }        

    public Calificacion(int idcalificacion)
    {
       this();

       this.idcalificacion=idcalificacion;
    }

  public void setIdcalificacion(int idcalificacion)
  {
      this.idcalificacion=idcalificacion;
  }

  public void setIdevaluacion(int idevaluacion)
  {
      this.idevaluacion=idevaluacion;
  }

  public void setIdcatalogo_evaluacion(int idcatalogo_evaluacion)
  {
      this.idcatalogo_evaluacion=idcatalogo_evaluacion;
  }

  public void setCalificacion(double calificacion)
  {
      this.calificacion=calificacion;
  }

  public int getIdcalificacion()
  {
      return this.idcalificacion;
  }

  public int getIdevaluacion()
  {
      return this.idevaluacion;
  }

  public int getIdcatalogo_evaluacion()
  {
      return this.idcatalogo_evaluacion;
  }

  public double getCalificacion()
  {
      return this.calificacion;
  }

}
