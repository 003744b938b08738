package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Catalogocorreos;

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
 * Data access for ventascallcenter.catalogocorreos with columns idcorreo, correo, idoficina and
 * estatus. Each call opens its own connection to the configured server and closes it before
 * returning. Errors are logged with lastQuery and reported through the return value, not thrown.
 */
public class CatalogocorreosDao implements GenericDao<Catalogocorreos> {

    /** Objeto persistencia. */
    protected Persistencia persistencia;
    /** Servidor a consultar, definido en el archivo de propiedades de guice.*/
    protected String server;
    /** Ultimo Query ejecutado por manejador de jdbc. */
    protected String lastQuery = "";
    /** Query para obtener la cuenta total de registros. */
    private static final String GET_COUNT=
        "SELECT COUNT(*) FROM ventascallcenter.catalogocorreos";
    /** Query findby base sin id.*/
    private static final String FIND_BY_BASE=
        "SELECT * FROM ventascallcenter.catalogocorreos";
    /** Query para buscar por id. */
    private static final String FIND_BY_ID=
        "SELECT * FROM ventascallcenter.catalogocorreos WHERE idcorreo = ? ";
    /** Query para insertar registro. */
    private static final String INSERT=
        "INSERT INTO ventascallcenter.catalogocorreos VALUES (null,?,?,?)";
    /** Query para borrar por id. */
    private static final String DELETE=
        "DELETE FROM ventascallcenter.catalogocorreos WHERE idcorreo = ? ";
    /** Query para actualizar por primary keys. */
    private static final String UPDATE=
        "UPDATE ventascallcenter.catalogocorreos "+
        "SET correo = ?, idoficina = ?, estatus = ? " +
        "WHERE idcorreo = ?";

    /**
     * Constructor para injeccion de dependencia.
     *
     * @param persistencia
     * @param server servidor.
     */
    @Inject
    public CatalogocorreosDao(
        Persistencia persistencia,
        @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtenemos el ultimo query ejecutado, esto
     * para logging.
     *
     * @return lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta un registro en la base de datos.
     *
     * @param o objeto con los datos.
     * @return -1 en error de inserción, id generado o registros insertados en exito.
     */
    @Override
    public long create(Catalogocorreos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
          // The INSERT has no column list and passes null for the leading id. The three setters
          // must therefore follow the table's column order after idcorreo.
          ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
          PreparedParams pp = new PreparedParams(ps);
          int i = 1;
          pp.setString(i++, o.getCorreo());
          pp.setString(i++, o.getIdoficina());
          pp.setInt(i++, o.getEstatus());
          lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
              pp.getParamLIst());
          // This first holds the affected-row count. It is replaced by the generated id when the
          // driver returns one. For example, the count 1 becomes the new id if a key row comes
          // back.
          long key = ps.executeUpdate();
          rs = ps.getGeneratedKeys();
          if (rs.next()) {
              key = rs.getLong(1);
          }
          return key;
        } catch (SQLException ex) {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
              Thread.currentThread().getStackTrace());
          return -1;
        } finally {
          DBUtils.close(rs);
          DBUtils.close(ps);
          DBUtils.close(conn);
        }
    }
    /**
     * Actualiza un objeto por su primary key.
     *
     * @param obj objeto con nuevos datos.
     * @return 0 no actualizado, 1 actualizado, -1 error base de datos o no encontrado.
     */
    @Override
    public int edit(Catalogocorreos obj) {
        lastQuery = "";
        // The current row is read first. It is needed for the change summary, and a missing id
        // returns -1 without running the UPDATE.
        Catalogocorreos original = find(obj);
        if(original != null) {
            Catalogocorreos o = obj;
          PreparedStatement ps = null;
          ResultSet rs = null;
          Connection conn = persistencia.connect(server);
          try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCorreo());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEstatus());

            // idcorreo is bound last because it fills the WHERE placeholder after the three SET
            // columns.
            pp.setInt(i++, o.getIdcorreo());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // On success, lastQuery is replaced by a summary of only the changed columns. It
                // becomes empty when no value differed.
                lastQuery = getShortUpdate(original, o);
            }
            return key;

          } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
          } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
          }
        }
        return -1;
    }

    /**
     * Borrado de registro por su primary key.
     *
     * @param o objeto con los datos.
     * @return numero de registros borrados .
     */
    @Override
    public int remove(Catalogocorreos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
          ps = conn.prepareStatement(DELETE);
          PreparedParams pp = new PreparedParams(ps);
          int i = 1;
          pp.setInt(i++, o.getIdcorreo());
          lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
              pp.getParamLIst());
          int key = ps.executeUpdate();
          return key;
        } catch (SQLException ex) {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
              Thread.currentThread().getStackTrace());
          return -1;
        } finally {
          DBUtils.close(rs);
          DBUtils.close(ps);
          DBUtils.close(conn);
        }
    }

    /**
     * Busca un objeto por el primary key.
     *
     * @param o objeto con el primary key seteado.
     * @return Catalogocorreos, null en error o no encontrado.
     */
    @Override
    public Catalogocorreos find(Catalogocorreos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
          ps = conn.prepareStatement(FIND_BY_ID);
          PreparedParams pp = new PreparedParams(ps);
          int i = 1;
          pp.setInt(i++, o.getIdcorreo());
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
              pp.getParamLIst());
          rs = ps.executeQuery();
          if (rs.next()) {
              // This returns a new object built from the row. The argument is only used for its
              // idcorreo.
              o = getEntityFromRS(rs);
              return o;
          }
            return null;
        } catch (SQLException ex) {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
              Thread.currentThread().getStackTrace());
          return null;
        } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una coleccion que representan el resultset.
     *
     * @param cb constructor de criterios para el where.
     * @param jb constructor para hacer los joins necesarios.
     * @return coleccion que representa el resulset.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database. A failure later
        // returns null, so callers must handle both.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is prefixed only when there are values to bind. Criteria without values
                // are appended as is, so their text must bring its own leading space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()
                        +" WHERE "+cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()
                        +cb.getPreparedCriteria());
                }

            }

            int i = 1;
            // Parameters are 1-based and bound in list order, which must match the order of the ?
            // marks in the prepared criteria.
            if(cb != null) {
                if (cb.getValuesList() != null) {
                  for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                  }
                  lastQuery = DBUtils.getQueryFromprepareStatement(
                      jb.toString()+" WHERE "+ cb.getPreparedCriteria(),
                      cb.getValuesList());
                } else {
                    lastQuery = jb.toString()
                        +cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
              // A fresh iterator is taken for every row, so each row walks the join chain from its
              // start.
              mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
              if (mm != null) {
                list.add(mm);
              }
            }

            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
        }
    }
    /**
     * Obtiene una coleccion que representan el resultset.
     *
     * @param cb constructor de criterios para el where.
     * @return coleccion que representa el resulset.
     */
    @Override
    public List<Catalogocorreos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogocorreos o = null;
        List<Catalogocorreos> list = new ArrayList<Catalogocorreos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE
                        +" WHERE "+cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE
                        +cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                  for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                  }
                  lastQuery = DBUtils.getQueryFromprepareStatement(
                      FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(),
                      cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE
                        +cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
              o = getEntityFromRS(rs);
              if (o != null) {
                list.add(o);
              }
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todas los objetos utilizando la consulta
     * ya sin criterios adicionales.
     *
     * @return coleccion de objetos.
     */
    @Override
    public List<Catalogocorreos> findAll() {
        return findBy(null);
    }
    /**
     * Obtiene el total de registros con cierto criterio
     * utilizando un query especial.
     *
     * @param cb constructor de criterios para el where.
     * @param query query especial.
     * @return total de registros.
     */
    @Override
   public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // query is used as given, so it must be a statement whose first column is the count.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query
                        +" WHERE "+cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query
                        +cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                  for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                  }
                  lastQuery = DBUtils.getQueryFromprepareStatement(
                      query+" WHERE "+ cb.getPreparedCriteria(),
                      cb.getValuesList());
                } else {
                    lastQuery = query
                        +cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // An empty result leaves rows at 0. A database error returns -1 instead.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
        return -1;
        } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el total de registros con un determinado
     * criterio.
     *
     * @param cb constructor de criterios para el where.
     * @return total de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // This counts with the base COUNT(*) query and the builder's criteria.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el total de registros sin usar criterios
     * adicionales.
     *
     * @return total de registros.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha actual del servidor, esto para
     * no depender del cliente.
     *
     * @return java.util.Date con informacion.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The timestamp comes from the database clock, not from the client machine.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                "SELECT CURRENT_TIMESTAMP", Thread.currentThread()
                .getStackTrace());
            return null;
        } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
        }
    }

    /**
     * Arma un objeto por medio del Resultset.
     *
     * @param rs resulset con datos seleccionados.
     * @return Catalogocorreos si existen datos, null si no
     * se pudo obtener los datos del resulset.
     */
    @Override
    public Catalogocorreos getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogocorreos o = null;
        // Only a null ResultSet gives null. The caller must already have moved to a row before
        // calling.
        if (rs != null) {
            o = new Catalogocorreos();
            o.setIdcorreo(rs.getInt("idcorreo"));
            o.setCorreo(rs.getString("correo"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }


    /**
     * Arma un objeto por medio del Resultset.
     *
     * @param rs resulset con datos seleccionados.
     * @return ModelMap si existen datos, null si no.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,
            Iterator<Join> join,Join actual)
            throws SQLException, InstantiationException,
                IllegalAccessException {
        ModelMap mc = null;
        Catalogocorreos o = null;
        if (rs != null && join!=null) {
            String alias = null;
            // The alias comes from the Join the previous DAO passed in. At the head of the chain,
            // where actual is null, it comes from the next Join in the iterator instead.
            if (actual!=null) {
                alias = actual.getAlias();

            }else{
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Catalogocorreos();

            // Columns are read by alias-qualified label, so the join query must expose them as
            // alias.column. index moves forward by one per column read. Starting at 1 from findBy,
            // it reaches 5 before being handed to the next join.
            o.setIdcorreo(rs.getInt(alias+".idcorreo"));index++;
            o.setCorreo(rs.getString(alias+".correo"));index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));index++;
            o.setEstatus(rs.getInt(alias+".estatus"));index++;

            // Each remaining Join gets its DAO from the injector and recurses with the same
            // iterator. The innermost call creates the ModelMap, and every level adds its own
            // model on the way back, so one map holds all aliases.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao()==null) {
                    throw new RuntimeException(
                    "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The own model is added after the recursion returns, because mc only exists once the
            // rest of the chain has been built.
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Obtiene formato corto para actualizacion.
     *
     * @param before Catalogocorreos original
     * @param after Catalogocorreos despues de cambios.
     * @return String con informacion de cambios.
     */
    private String getShortUpdate(Catalogocorreos before, Catalogocorreos after)
    throws SQLException {
        // Builds an UPDATE listing only the columns whose values differ between before and after.
        // The values are kept in the same order as their placeholders.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE ventascallcenter.catalogocorreos SET ";
        // In edit, before was found by after's idcorreo, so the two ids match there.
        if (before.getIdcorreo() != after.getIdcorreo()) {
            temp+="idcorreo = ?, ";
            lista.add(after.getIdcorreo());
        }
        if (!before.getCorreo().equals(after.getCorreo())) {
            temp+="correo = ?, ";
            lista.add(after.getCorreo());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The text only differs from the prefix if at least one column changed. The last two
        // characters removed are the trailing ", ".
        if (!temp.equals("UPDATE ventascallcenter.catalogocorreos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp+=" WHERE idcorreo = ?";
            // The id is appended last so it lines up with the WHERE placeholder. For example, if
            // only estatus changed, the result is "... SET estatus = ? WHERE idcorreo = ?" with
            // values [estatus, idcorreo].
            lista.add(after.getIdcorreo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
