package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Extension_archivo;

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
 * Data access for documentos.extension_archivo. Each method opens its own connection from
 * persistencia for the injected server name and closes it in finally. Errors are logged and
 * reported as -1 or null rather than thrown. lastQuery is per-instance state that every call
 * overwrites.
 */
public class Extension_archivoDao implements GenericDao<Extension_archivo> {

    /**
     * Objeto que maneja la persistencia a base de datos.
     */
    protected Persistencia persistencia;
    /**
     * Cadena que identifica a que servidor nos conectamos.
     */
    protected String server;
    /**
     * Atributo para guardar la última consulta ejecutada.
     */
    protected String lastQuery = "";
    /**
     * Bandera para definir si se quiere hacer un INSERT IGNORE
     */
    protected boolean IGNORE = false;
    /**
     * Query para contar el total de registros
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.extension_archivo";
    /**
     * Query básico de la entidad.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM documentos.extension_archivo";
    /**
     * Query para el metodo FIND
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id_extension_archivo = ? ";
    /**
     * Query para insertar nuevos elementos
     */
    private static final String INSERT = "INSERT INTO documentos.extension_archivo VALUES (null,?,?)";
    /**
     * Query para insertar nuevos datos ignorando duplicados
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.extension_archivo VALUES (null,?,?)";
    /**
     * Query para borrar registros
     */
    private static final String DELETE = "DELETE FROM documentos.extension_archivo WHERE id_extension_archivo = ? ";
    /**
     * Query para actualizar información
     */
    private static final String UPDATE = "UPDATE documentos.extension_archivo SET nombre = ?, estatus = ? WHERE id_extension_archivo = ?";

    /**
     * The server name is bound by the "Server13" name. INSERT IGNORE starts disabled for each new
     * instance.
     */
    @Inject
    public Extension_archivoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo para insertar nuevas extension_archivo
     *
     * @param o Entidad a insertar
     * @return Llave del nuevo registro insertado. -1 en caso de error
     */
    @Override
    public long create(Extension_archivo o) {
        lastQuery = "";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The flag stays on the instance, so every later insert also uses INSERT IGNORE until
            // setIGNORE(false) is called.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Parameter order follows the positional VALUES list. The first column receives null,
            // and nombre and estatus fill the two placeholders.
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // If no generated key comes back, the returned value is the affected-row count from
            // executeUpdate, not a key.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para actualizar la información de una extension_archivo
     *
     * @param obj Entidad con los cambios a hacer
     * @return -1 en caso de error o el número de registros afectados
     */
    @Override
    public int edit(Extension_archivo obj) {
        lastQuery = "";
        int key;
        // The current row is loaded first so getShortUpdate can compare against it. If the id is
        // not found, or the lookup fails, -1 is returned and no UPDATE is sent.
        Extension_archivo original = this.find(obj);
        if (original != null) {
            Extension_archivo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getId_extension_archivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update, lastQuery holds only the columns that changed. It is ""
                    // when the stored row already matched obj.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Metodo para eliminar entidades de extension_archivo de la base de datos
     *
     * @param o Entidad a eliminar
     * @return -1 en caso de error, o el número de registros afectados.
     */
    @Override
    public int remove(Extension_archivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_extension_archivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para buscar registros por ID
     *
     * @param o Entidad con ID del registro
     * @return Entidad encontrada, o null en caso de error
     */
    @Override
    public Extension_archivo find(Extension_archivo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
         try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_extension_archivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para buscar registros utilizando criterios de busqueda arbitrarios
     *
     * @param cb Objeto con criterios de busqueda y cadena parametrizada donde
     * se buscara
     * @param jb Objeto con todos los join a realizar
     * @return Lista de mapas con las entidades encontradas, o null en caso de
     * error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is no SELECT to run, so an empty list is returned and no
        // connection is opened.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended as is, so it must start with its own separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so the list must match the
                    // order and number of "?" in the criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator starting at index 1 is created for each row, so every row walks
                // the full join chain.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para buscar registros utilizando criterios de busqueda arbitrarios
     *
     * @param cb Objeto con criterios de busqueda y cadena parametrizada donde
     * se buscara
     * @return Lista de entidades encontradas, o null en caso de error
     */
    @Override
    public List<Extension_archivo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Extension_archivo o = null;
        List<Extension_archivo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Extension_archivo> findAll() {
        // A null builder makes findBy run the base SELECT without a WHERE.
        return findBy(null);
    }

    /**
     * Metodo para saber #registros en base a un criterio de busqueda
     *
     * @param cb objeto con criterio/parametros de busqueda
     * @param query cadena a utilizar para la consulta
     * @return -1 en caso de error, o el número de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        int rows = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // query must be a full SELECT whose first column is the count. An empty result leaves
            // rows at 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para saber #registros en base a un criterio de busqueda
     * @param cb objeto con criterio/parametros de busqueda
     * @return -1 en caso de error, o el número de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of documentos.extension_archivo that match cb.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Metodo para saber #registros
     * @return -1 en caso de error, o el número de registros.
     */
    @Override
    public int getCount() {
        // With no criteria, every row of the table is counted.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server clock, not the JVM, and is returned as a
            // Timestamp.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo para regresar una entidad del resultado de una consulta
     *
     * @param rs Resultado de la consulta
     * @return instancia de la entidad resultado
     * @throws SQLException
     */
    @Override
    public Extension_archivo getEntityFromRS(ResultSet rs) throws SQLException {
        Extension_archivo o = null;
        // Columns are read by name, so the column order returned by SELECT * does not matter.
        if (rs != null) {
            o = new Extension_archivo();
            o.setId_extension_archivo(rs.getInt("id_extension_archivo"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    /**
     * Metodo para obtener un mapa de modelos del resultado de un joinbuilder
     *
     * @param rs Resultset de la consulta SQL
     * @param index Indicador del indice de la columna del resultset
     * @param join Iterator de join con la lista de joins en el JoinBuilder
     * @param actual Join con el Join actual a utilizar
     * @return Map de entidades, donde su llave es el alias de la clase del
     * objeto.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Extension_archivo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so the alias is taken from the first Join in the
            // list. Later calls receive the Join that the previous DAO already consumed.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Extension_archivo();
            // Columns are read by "alias.column" label, not by position. index is still advanced
            // once per column so the next DAO in the chain receives the running position. For
            // example, the first call goes from 1 to 4.
            o.setId_extension_archivo(rs.getInt(alias + '.' + "id_extension_archivo"));
            index++;
            o.setNombre(rs.getString(alias + '.' + "nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + '.' + "estatus"));
            index++;
            // The same iterator is shared by the whole chain, and each DAO consumes one Join. The
            // last DAO creates the ModelMap, and each level adds its own model as the recursion
            // returns.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector, so it is built with its own injected
                // dependencies rather than sharing this instance.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Metodo para crear un Update con solo las columnas que fueron actualizadas.
     *
     * @param before Objeto perteneciente a la base de datos antes de su
     * actualización
     * @param after Objeto actualizado
     * @return String con la query construida.
     * @throws java.sql.SQLException
     */
    private String getShortUpdate(Extension_archivo before, Extension_archivo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE documentos.extension_archivo SET ";
        
        // When called from edit, before comes from find by after's id, so the ids are equal and
        // this branch does not add a column.
        if (before.getId_extension_archivo()!= after.getId_extension_archivo()) {
            temp += "id_extension_archivo = ?, ";
            lista.add(after.getId_extension_archivo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // temp is unchanged only when no column differed, and then there is nothing to report.
        if (!temp.equals("UPDATE documentos.extension_archivo SET ")) {
            // Removes the trailing ", " left by the last column. For example, "SET nombre = ?,
            // estatus = ?, " becomes "SET nombre = ?, estatus = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_extension_archivo = ?";
            lista.add(after.getId_extension_archivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
