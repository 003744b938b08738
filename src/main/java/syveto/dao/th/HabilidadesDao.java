package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Habilidades;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * This is the DAO for th.habilidades on the server injected under the name "Server13". Every
 * method opens its own connection and closes it in finally. lastQuery holds the last statement
 * with its parameters written in, for logging.
 */
public class HabilidadesDao implements GenericDao<Habilidades> {

  /**
   * Acceso a la persistencia.
   */
  protected Persistencia persistencia;
  /**
   * Servidor de la base de datos.
   */
  protected String server;
  /**
   * Ultima query ejecutada en este objeto.
   */
  protected String lastQuery = "";
  /**
   * Get count(*).
   */
  private static final String GET_COUNT =
      "SELECT COUNT(*) FROM th.habilidades";
  /**
   * Base para find.
   */
  private static final String FIND_BY_BASE = "SELECT * FROM th.habilidades";
  /**
   * Query para encontrar por idhabilidad.
   */
  private static final String FIND_BY_ID =
      "SELECT * FROM th.habilidades WHERE idhabilidad = ? ";
  /**
   * Insert.
   */
  private static final String INSERT =
      "INSERT INTO th.habilidades VALUES (null,?)";
  /**
   * Delete.
   */
  private static final String DELETE =
      "DELETE FROM th.habilidades WHERE idhabilidad = ? ";
  /**
   * Update.
   */
  private static final String UPDATE =
      "UPDATE th.habilidades SET nombre = ? WHERE idhabilidad = ?";

  @Inject
  public HabilidadesDao(final Persistencia persistencia,
      @Named("Server13") final String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * Obtiene la ultima sentencia ejecutada en este objeto.
   * 
   * @return String
   */
  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * <p>
   * Crea un registro a partir del modelo enviado.
   * </p>
   * <p>
   * El campo {@code id} es ignorado.
   * </p>
   * 
   * @param object el modelo.
   * 
   * @return el id cuando se ejecuto el registro, -1 en caso de cualquier
   *         problema.
   */
  @Override
  public long create(final Habilidades object) {
    lastQuery = "";
    PreparedStatement preparedStatement = null;
    ResultSet keyResultSet = null;
    Connection cnn = persistencia.connect(server);
    try {
      // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys returns the id the database
      // assigns to the first column, which the INSERT fills with null.
      preparedStatement = cnn.prepareStatement(INSERT,
          Statement.RETURN_GENERATED_KEYS);
      PreparedParams preParams = new PreparedParams(preparedStatement);
      int i = 1;
      // The index must follow the placeholder order of INSERT. Only nombre is bound, and the id is
      // never taken from the model.
      preParams.setString(i++, object.getNombre());
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
          preParams.getParamLIst());
      long key = preparedStatement.executeUpdate();
      keyResultSet = preparedStatement.getGeneratedKeys();
      if (keyResultSet.next()) {
        key = keyResultSet.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      // Failures are logged with the statement text built so far, and the caller only sees -1.
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(keyResultSet);
      DBUtils.close(preparedStatement);
      DBUtils.close(cnn);
    }
  }

  /**
   * <p>
   * Edita un registro a partir del modelo enviado.
   * </p>
   * 
   * @param obj el modelo.
   * 
   * @return cantidad de registros editados, 0 si no se actualizo nada, -1 en
   *         caso de excepcion.
   */
  @Override
  public int edit(final Habilidades obj) {
    lastQuery = "";
    // The current row is read first. If it does not exist, -1 is returned without running the
    // UPDATE. The row read here is also what getShortUpdate compares against.
    Habilidades original = find(obj);
    if (original != null) {
      final Habilidades object = obj;
      PreparedStatement preparedStatement = null;
      ResultSet keyResultSet = null;
      Connection cnn = persistencia.connect(server);
      try {
        preparedStatement = cnn.prepareStatement(UPDATE);
        PreparedParams preParams = new PreparedParams(preparedStatement);
        int i = 1;
        preParams.setString(i++, object.getNombre());
        // Parameter order must match the UPDATE placeholders: nombre first, then idhabilidad.
        preParams.setLong(i++, object.getIdhabilidad());
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
            preParams.getParamLIst());
        int key = preparedStatement.executeUpdate();
        // After the statement runs, lastQuery is replaced by the reduced form that lists only the
        // changed columns. It becomes an empty string when nothing differed.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, object);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
            Thread.currentThread().getStackTrace());
        return -1;
      } finally {
        DBUtils.close(keyResultSet);
        DBUtils.close(preparedStatement);
        DBUtils.close(cnn);
      }
    }
    return -1;
  }

  /**
   * <p>
   * Elimina un registro de la base de datos a partir del modelo enviado.
   * </p>
   * 
   * @param object el modelo
   * 
   * @return el numero de registros actualizados. -1 en caso de cualquier
   *         problema.
   */
  @Override
  public int remove(final Habilidades object) {
    lastQuery = "";
    PreparedStatement preparedStatement = null;
    ResultSet keyResultSet = null;
    Connection cnn = persistencia.connect(server);
    try {
      preparedStatement = cnn.prepareStatement(DELETE);
      PreparedParams preParams = new PreparedParams(preparedStatement);
      int i = 1;
      preParams.setLong(i++, object.getIdhabilidad());
      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
          preParams.getParamLIst());
      // This is the number of rows deleted, 0 when the id does not exist.
      int lastId = preparedStatement.executeUpdate();
      return lastId;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(keyResultSet);
      DBUtils.close(preparedStatement);
      DBUtils.close(cnn);
    }
  }

  /**
   * <p>
   * Encuentra un registro de la base de datos a partir del modelo enviado.
   * </p>
   * <p>
   * Utiliza el id del modelo para tal fin.
   * </p>
   * 
   * @param obj el modelo.
   * 
   * @return el modelo con los datos de la base de datos. {@code null} cuando no
   *         se encuentra el modelo o en caso de cualquier problema.
   */
  @Override
  public Habilidades find(final Habilidades obj) {
    lastQuery = "";
    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    Connection cnn = persistencia.connect(server);
    try {
      preparedStatement = cnn.prepareStatement(FIND_BY_ID);
      PreparedParams preParams = new PreparedParams(preparedStatement);
      final Habilidades object = obj;
      int i = 1;
      preParams.setLong(i++, object.getIdhabilidad());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
          preParams.getParamLIst());
      rs = preparedStatement.executeQuery();
      if (rs.next()) {
        return getEntityFromRS(rs);
      }
      return null;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(preparedStatement);
      DBUtils.close(rs);
      DBUtils.close(cnn);
    }
  }

  /**
   * <p>
   * Encuentra registros de la base de datos con el criterio y join asignados.
   * </p>
   * 
   * @param cBuilder criterio para la sentencia find.
   * @param join listado join de clases asociadas.
   * 
   * @return ModelMap con la informacion los registros encontrados. null en caso
   *         de cualquier problema; lista vacia si no se informa join.
   */
  @Override
  public List<ModelMap> findBy(final CriteriaBuilder cBuilder,
      final JoinBuilder join) {
    // A null join returns an empty list before lastQuery is reset or a connection is opened, so
    // lastQuery keeps the text of the previous call.
    if (join == null) { // retornar si no hay join.
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap map = null;
    List<ModelMap> returnList = new ArrayList<>();
    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    Connection cnn = persistencia.connect(server);
    try {
      // There are three SQL shapes. Without criteria, the base text runs alone. With criteria but
      // no values, the criteria text is appended as is, so it must carry its own clause. With
      // values, " WHERE " is inserted, so "nombre = ?" becomes "... WHERE nombre = ?".
      if (cBuilder == null) {
        preparedStatement = cnn.prepareStatement(join.toString());
      } else if (cBuilder.getValuesList() == null
          || cBuilder.getValuesList().isEmpty()) {
        preparedStatement = cnn
            .prepareStatement(join.toString() + cBuilder.getPreparedCriteria());
      } else {
        preparedStatement = cnn.prepareStatement(
            join.toString() + " WHERE " + cBuilder.getPreparedCriteria());
      }
      int i = 1;
      if (cBuilder != null) {
        if (cBuilder.getValuesList() != null) {
          // asignacion de valores.
          for (Object value : cBuilder.getValuesList()) {
            // Placeholders are bound in list order, starting at parameter 1.
            preparedStatement.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(
              join.toString() + " WHERE " + cBuilder.getPreparedCriteria(),
              cBuilder.getValuesList());
        } else {
          lastQuery = join.toString() + cBuilder.getPreparedCriteria();
        }
      } else {
        lastQuery = join.toString();
      }
      rs = preparedStatement.executeQuery();
      while (rs.next()) {
        // A fresh iterator is created for every row, so each row walks the join list from its
        // first entry.
        map = getMapFromRS(rs, 1, join.getJoinList().iterator(), null);
        if (map != null) {
          returnList.add(map);
        }
      }
      return returnList;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(preparedStatement);
      DBUtils.close(rs);
      DBUtils.close(cnn);
    }
  }

  /**
   * <p>
   * Encuentra registros de la base de datos con el criterio asignado.
   * </p>
   * 
   * @param cBuilder criterio para la sentencia find.
   * 
   * @return la lista de modelos encontrados. null en caso de cualquier problema.
   */
  @Override
  public List<Habilidades> findBy(final CriteriaBuilder cBuilder) {
    lastQuery = "";
    Habilidades t = null;
    List<Habilidades> returnList = new ArrayList<>();
    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    Connection cnn = persistencia.connect(server);
    try {
      if (cBuilder == null) {
        preparedStatement = cnn.prepareStatement(FIND_BY_BASE);
      } else if (cBuilder.getValuesList() == null
          || cBuilder.getValuesList().isEmpty()) {
        preparedStatement = cnn
            .prepareStatement(FIND_BY_BASE + cBuilder.getPreparedCriteria());
      } else {
        preparedStatement = cnn.prepareStatement(
            FIND_BY_BASE + " WHERE " + cBuilder.getPreparedCriteria());
      }
      int i = 1;
      if (cBuilder != null) {
        if (cBuilder.getValuesList() != null) {
          // asignacion de valores.
          for (Object value : cBuilder.getValuesList()) {
            preparedStatement.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(
              FIND_BY_BASE + " WHERE " + cBuilder.getPreparedCriteria(),
              cBuilder.getValuesList());
        } else {
          lastQuery = FIND_BY_BASE + cBuilder.getPreparedCriteria();
        }
      } else {
        lastQuery = FIND_BY_BASE;
      }
      rs = preparedStatement.executeQuery();
      while (rs.next()) {
        t = getEntityFromRS(rs);
        if (t != null) {
          returnList.add(t);
        }
      }
      return returnList;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(preparedStatement);
      DBUtils.close(rs);
      DBUtils.close(cnn);
    }
  }

  /**
   * <p>
   * Obtiene todos los registros de la base sin filtro algun.
   * </p>
   * 
   * @return lista de modelos.
   */
  @Override
  public List<Habilidades> findAll() {
    // A null criterion makes findBy run FIND_BY_BASE with no filter.
    return findBy(null);
  }

  /**
   * Obtiene el total de registros de acuerdo al criterio enviado.
   * 
   * @param cBuilder Criterio busqueda.
   * @param query Query a ser ejecutada.
   * 
   * @return cantidad de registros.
   */
  @Override
  public int getCount(CriteriaBuilder cBuilder, String query) {
    // The query comes from the caller, and criteria are appended with the same three shapes as
    // findBy. The result is 0 when no row comes back and -1 on SQLException.
    lastQuery = "";
    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    int rows = 0;
    Connection cnn = persistencia.connect(server);
    try {
      if (cBuilder == null) {
        preparedStatement = cnn.prepareStatement(query);
      } else if (cBuilder.getValuesList() == null
          || cBuilder.getValuesList().isEmpty()) {
        preparedStatement = cnn
            .prepareStatement(query + cBuilder.getPreparedCriteria());
      } else {
        preparedStatement = cnn.prepareStatement(
            query + " WHERE " + cBuilder.getPreparedCriteria());
      }
      int i = 1;
      if (cBuilder != null) {
        if (cBuilder.getValuesList() != null) {
          // asignacion de valores.
          for (Object value : cBuilder.getValuesList()) {
            preparedStatement.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(
              query + " WHERE " + cBuilder.getPreparedCriteria(),
              cBuilder.getValuesList());
        } else {
          lastQuery = query + cBuilder.getPreparedCriteria();
        }
      } else {
        lastQuery = query;
      }
      rs = preparedStatement.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
          Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(preparedStatement);
      DBUtils.close(rs);
      DBUtils.close(cnn);
    }
  }

  /**
   * Obtiene el total de registros de acuerdo al criterio enviado.
   * 
   * @param cBuilder Criterio busqueda.
   * 
   * @return cantidad de registros.
   */
  @Override
  public int getCount(CriteriaBuilder cBuilder) {
    // GET_COUNT counts every row of th.habilidades before any criteria are applied.
    return getCount(cBuilder, GET_COUNT);
  }

  /**
   * Obtiene el total de registros.
   * 
   * @return cantidad de registros
   */
  @Override
  public int getCount() {
    return getCount(null);
  }

  /**
   * Obtiene la fecha.
   * 
   * @return Date con la fecha del sistema.
   */
  @Override
  public Date getCurrentDate() {
    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    Connection cnn = persistencia.connect(server);
    try {
      // The time comes from the database server, not from the JVM clock. A Timestamp is a Date, so
      // it is returned without conversion.
      preparedStatement = cnn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = preparedStatement.executeQuery();
      if (rs.next()) {
        Date date = rs.getTimestamp(1);
        return date;
      }
      return null;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
          "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(preparedStatement);
      DBUtils.close(rs);
      DBUtils.close(cnn);
    }
  }

  /**
   * <p>
   * Metodo generico para obtener un modelo a partir de un {@link ResultSet}.
   * </p>
   * 
   * @param rs un {@link ResultSet} con el resultado listo para el loop.
   * 
   * @return el modelo.
   * 
   * @throws java.sql.SQLException
   */
  @Override
  public Habilidades getEntityFromRS(final ResultSet rs) throws SQLException {
    // objeto del modelo que sera llenado y al final retornado.
    Habilidades object = null;
    if (rs != null) {
      object = new Habilidades();
      // Values are read by column label, so their position in SELECT * does not matter.
      object.setIdhabilidad(rs.getLong("idhabilidad"));
      object.setNombre(rs.getString("nombre"));
      return object;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(final ResultSet rs, int index,
      Iterator<Join> join, Join actual) throws SQLException,
      InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    // objeto del modelo que sera llenado y al final retornado.
    Habilidades object = null;
    // The result is null when either the ResultSet or the join iterator is null.
    if (rs != null && join != null) {
      String alias = null;
      // When this DAO is reached from a previous DAO in the chain, that DAO has already taken this
      // Join from the iterator and passes it in as actual. Otherwise this DAO is the head of the
      // chain and takes the first Join itself.
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      object = new Habilidades();
      // Columns are read by the labels "alias.idhabilidad" and "alias.nombre", so the join SQL
      // must expose them under exactly those labels.
      object.setIdhabilidad(rs.getLong(alias + ".idhabilidad"));
      // The index counts the columns this model consumes and is passed on to the next DAO. It is
      // not used to read values here.
      index++;
      object.setNombre(rs.getString(alias + ".nombre"));
      index++;
      // Each further Join is handed to its own DAO, obtained from the injector. The DAO at the end
      // of the chain creates the ModelMap, and each earlier DAO adds its model to it on the way
      // back, under its own alias.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException(
              "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject()
            .getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<String, Object>());
      }
      mc.addModel(alias, object);
    }
    return mc;
  }

  /**
   * Obtiene la sentencia de actualizacion reducida.<br>
   * En el Update se asignan solo los campos actualizados.<br>
   * 
   * @param original modelo original.
   * @param object modelo actualizado
   * 
   * @return sentencia.
   * 
   * @throws SQLException
   */
  private String getShortUpdate(final Habilidades original,
      final Habilidades object) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE th.habilidades SET ";
    // The id is compared as well. Because find looked the row up by the same id, this normally
    // adds nothing.
    if (original.getIdhabilidad() != object.getIdhabilidad()) {
      temp += "idhabilidad = ?, ";
      lista.add(Long.valueOf(object.getIdhabilidad()));
    }
    if (!original.getNombre().equals(object.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(object.getNombre());
    }
    // This condition is true only if at least one column was appended. The trailing ", " is cut
    // off before the WHERE is added, so "SET nombre = ?, " becomes "SET nombre = ? WHERE
    // idhabilidad = ?".
    if (!temp.equals("UPDATE th.habilidades SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idhabilidad = ?";
      lista.add(Long.valueOf(object.getIdhabilidad()));
      // prepara el mensaje.
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // An empty string means no column changed between the two models.
    return "";
  }
}
