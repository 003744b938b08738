/*
 * Data-access object for the personal.auxiliares_bodega_c table, mapping each row to an
 * Auxiliares_bodega_c with a text idoficina key and three integer columns. Each database operation
 * opens its own connection to the injected server through Persistencia, runs one prepared
 * statement, and closes statement, result set and connection in a finally block. The public query
 * and write methods catch SQL errors, log them, and report them as -1 for writes and counts or
 * null for reads instead of throwing. The only mutable state is lastQuery, which holds the
 * rendered SQL of the latest call. The join variant of findBy chains getMapFromRS across the DAOs
 * named in a JoinBuilder to assemble one ModelMap per row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Auxiliares_bodega_c;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao so that generic code, and other DAOs in a join chain, can call it through
 * the interface; the injector creates the instance and supplies both constructor arguments.
 */
public class Auxiliares_bodega_cDao implements GenericDao<Auxiliares_bodega_c> {

    /**
     * {@link Persistencia}
     */
    protected Persistencia persistencia;
    /**
     * Servidor a ocupar {@link String}
     */
    protected String server;
    /**
     * Última query ejecutada por el Dao {@link String}
     */
    protected String lastQuery = "";

    /**
     * Query para obtener el COUNT (*) {@link String}
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.auxiliares_bodega_c";
    /**
     * FInd_by_base String
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.auxiliares_bodega_c";
    /**
     * Find_by_id
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.auxiliares_bodega_c WHERE idoficina = ? ";
    /**
     * Insert String
     */
    private static final String INSERT = "INSERT INTO personal.auxiliares_bodega_c VALUES (?,?,?,?)";
    /**
     * Delete String
     */
    private static final String DELETE = "DELETE FROM personal.auxiliares_bodega_c WHERE idoficina = ? ";
    /**
     * Update String
     */
    private static final String UPDATE = "UPDATE personal.auxiliares_bodega_c SET idplantilla = ?, sueldo_fijo = ?, destajo = ? WHERE idoficina = ?";

    /**
     * Constructor con parametros de la clase
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public Auxiliares_bodega_cDao(Persistencia persistencia, @Named("Server13") String server) {
        // Both values are kept for the lifetime of the instance; every database method passes
        // server to persistencia.connect to open a fresh connection.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la última query ejecutada por el Dao
     *
     * @return String
     */
    public String getLastQuery() {
        // The value is shared by all calls on this instance, so concurrent calls overwrite each
        // other's query; it is empty when a call reset it and failed before rendering.
        return lastQuery;
    }

    /**
     * {@link GenericDao#create(java.lang.Object) }
     *
     * @param o Entidad
     * @return Número de registros insertados (-1 en caso de error)
     */
    @Override
    public long create(Auxiliares_bodega_c o) {
        // Cleared first so that a failure before rendering logs and exposes an empty query rather
        // than one left over from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Conexion
        try {
            // INSERT names no columns, so the four parameters below rely on the table's column
            // order being idoficina, idplantilla, sueldo_fijo, destajo.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdplantilla());
            pp.setInt(i++, o.getSueldo_fijo());
            pp.setInt(i++, o.getDestajo());
            // Rendered before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows, not a generated key; it is
            // widened to long to match the interface.
            long key = ps.executeUpdate();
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

    /**
     * {@link GenericDao#edit(java.lang.Object) }
     *
     * @param obj Entidad a Editar
     * @return Número de registros actualizados (-1 si no existe o hay error)
     */
    @Override
    public int edit(Auxiliares_bodega_c obj) {
        lastQuery = "";
        // Loads the current row by obj's idoficina; it decides whether the update runs at all and
        // serves as the before image for getShortUpdate. find also replaces lastQuery with its
        // SELECT.
        Auxiliares_bodega_c original = find(obj);
        if (original != null) {
            Auxiliares_bodega_c o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);//Conexion
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdplantilla());
                pp.setInt(i++, o.getSueldo_fijo());
                pp.setInt(i++, o.getDestajo());
                // The key is bound last because it fills the WHERE placeholder, so this statement
                // never changes idoficina itself.
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC never returns a negative update count, so on success lastQuery is always
                // replaced by the shorter statement that lists only changed columns.
                if (key >= 0) {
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
        } else {
            // No row has this idoficina: reported as -1, the same value used for SQL errors, and
            // lastQuery keeps find's SELECT.
            return -1;
        }
    }

    /**
     * {@link GenericDao#remove(java.lang.Object) }
     *
     * @param o Entidad a Eliminar
     * @return Número de registros eliminados (-1 en caso de error)
     */
    @Override
    public int remove(Auxiliares_bodega_c o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Conexion
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key is bound and the other fields of o are ignored, so an entity holding
            // just idoficina is enough to delete.
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // 0 when no row matched the key.
            int key = ps.executeUpdate();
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

    /**
     * {@link GenericDao#find(java.lang.Object) }
     *
     * @param o Entidad a Buscar
     * @return Entidad encontrada
     */
    @Override
    public Auxiliares_bodega_c find(Auxiliares_bodega_c o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Conexion
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; if the key matched several rows, the rest are ignored.
            if (rs.next()) {
                // The argument is replaced by a new entity built from the row, so the caller's
                // object is not modified.
                o = getEntityFromRS(rs);
            } else {
                // Not found gives null; the catch block also returns null, so a missing row and an
                // SQL error look alike to the caller apart from the log.
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * {@link GenericDao#findBy(com.syveto.criteriaapi.core.CriteriaBuilder, syveto.core.JoinBuilder)
     * }
     *
     * @param cb Criteria Builder a aplicar a la Entity
     * @param jb Join Builder a aplicar a los Joins de la Entity
     * @return Entidades con joins
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and
        // lastQuery is left untouched.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Conexion
        try {
            // The SQL is the JoinBuilder text, plus " WHERE " and the criteria when cb has bound
            // values, or the criteria text appended as is when it has none. Example: criteria
            // "a.idoficina = ?" with one value gives "<join text> WHERE a.idoficina = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so that order must match the placeholders in
                    // getPreparedCriteria.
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
                // Each row gets a fresh iterator over the joins, index 1 and no current Join, so
                // the first Join's alias applies to this table's columns and the remaining joins
                // go to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Errors yield null, whereas a query with no matching rows yields an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * {@link GenericDao#findBy(com.syveto.criteriaapi.core.CriteriaBuilder)
     * }
     *
     * @param cb Criteria Builder a aplicar a la Entity
     * @return Entidades encontradas
     */
    @Override
    public List<Auxiliares_bodega_c> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Auxiliares_bodega_c o = null;
        List<Auxiliares_bodega_c> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Conexion
        try {
            // Same query assembly as the join variant, on this table's plain SELECT; a null cb
            // selects all rows, which findAll relies on.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                // getEntityFromRS returns null only for a null rs, so every row read here is
                // added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * {@link GenericDao#findAll() }
     *
     * @return Todos los registros.
     */
    @Override
    public List<Auxiliares_bodega_c> findAll() {
        // A null cb makes findBy run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    /**
     * {@link GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder, java.lang.String)
     * }
     *
     * @param cb Criteria Builder a aplicar a la Entity
     * @param query Query a usar
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query yields no row; -1 is returned only on an SQL error.
        int rows = 0;
        Connection conn = persistencia.connect(server);//Conexion
        try {
            // query is expected to be a complete COUNT statement without a WHERE clause; the
            // criteria are appended exactly as in findBy.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            if (rs.next()) {
                // Only the first column of the first row is read, so query must put the count
                // there.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * {@link GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder)
     * }
     *
     * @param cb Criteria Builder a aplicar a la Entity
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, using GET_COUNT as the base statement.
        return getCount(cb, GET_COUNT);
    }

    /**
     * {@link GenericDao#getCount() }
     *
     * @return int
     */
    @Override
    public int getCount() {
        // Counts every row of the table.
        return getCount(null);
    }

    /**
     * {@link GenericDao#getCurrentDate() }
     *
     * @return Date
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Conexion
        // This method leaves lastQuery unchanged; errors are logged with this fixed query instead.
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                // The timestamp comes from the database server's clock, not the JVM's, and is
                // returned as its java.util.Date supertype.
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * {@link GenericDao#getEntityFromRS(java.sql.ResultSet)
     * }
     *
     * @param rs ResultSet obtenido de BD
     * @return Entidad
     * @throws SQLException
     */
    @Override
    public Auxiliares_bodega_c getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is currently on by column name, so the caller must already have
        // called rs.next(); rs itself is not advanced.
        Auxiliares_bodega_c o = null;
        if (rs != null) {
            o = new Auxiliares_bodega_c();
            o.setIdoficina(rs.getString("idoficina") ); 
            // getInt returns 0 for SQL NULL, so a null column and a stored zero give the same
            // value.
            o.setIdplantilla(rs.getInt("idplantilla") ); 
            o.setSueldo_fijo(rs.getInt("sueldo_fijo") ); 
            o.setDestajo(rs.getInt("destajo") ); 
            return o;
        } else {
            return null;
        }
    }

    /**
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return
     * @throws java.sql.SQLException
     * @throws java.lang.IllegalAccessException
     * @throws java.lang.InstantiationException {@link GenericDao#getMapFromRS(java.sql.ResultSet, int, java.util.Iterator, syveto.core.Join) 
     * }
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Auxiliares_bodega_c o = null;
        if (rs != null&& join!=null) {
            String alias = null;
            // actual is null only on the first call of a chain, where this DAO takes the first
            // Join from the iterator to learn its own alias; in later calls the previous DAO has
            // already taken that Join and passes it in as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias=j.getAlias();
                }
            }
            o = new Auxiliares_bodega_c();
            // Columns are read by the label alias.column, so the JoinBuilder's SELECT must expose
            // them under those names.
            o.setIdoficina(rs.getString(alias + ".idoficina") ); 
            // index advances by one per column read, four in total, and is passed to the next DAO;
            // the values themselves are read by name, not by index.
            ++index;
            o.setIdplantilla(rs.getInt(alias + ".idplantilla") ); 
            ++index;
            o.setSueldo_fijo(rs.getInt(alias + ".sueldo_fijo") ); 
            ++index;
            o.setDestajo(rs.getInt(alias + ".destajo") ); 
            ++index;
            // Any Join left in the shared iterator is delegated: its DAO class is created through
            // the injector and builds the map first, and this model is added afterwards. Example:
            // with joins [a, b], this DAO reads a's columns, b's DAO returns a map holding b's
            // model, and then a's model is added under alias a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO adds to as the
                // calls return.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        // null when rs or the iterator is null; findBy skips null maps.
        return mc;
    }

    private String getShortUpdate(Auxiliares_bodega_c before, Auxiliares_bodega_c after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        // Builds an UPDATE that names only the columns whose values differ between before and
        // after; edit only stores it in lastQuery and never executes it.
        String temp = "UPDATE personal.auxiliares_bodega_c SET ";

        // idoficina is compared with equals, and the integer columns with !=.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (before.getIdplantilla()!= after.getIdplantilla()) {
            temp += "idplantilla = ?, ";
            lista.add(after.getIdplantilla());
        }

        if (before.getSueldo_fijo()!= after.getSueldo_fijo()) {
            temp += "sueldo_fijo = ?, ";
            lista.add(after.getSueldo_fijo());
        }

        if (before.getDestajo()!= after.getDestajo()) {
            temp += "destajo = ?, ";
            lista.add(after.getDestajo());
        }

        if (!temp.equals("UPDATE personal.auxiliares_bodega_c SET ")) {
            // Drops the trailing ", " left by the last appended column. Example: if only
            // sueldo_fijo changes from 100 to 120, this gives "UPDATE personal.auxiliares_bodega_c
            // SET sueldo_fijo = ? WHERE idoficina = ?", rendered with 120 and the key.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ?";
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No column differs, so edit stores an empty lastQuery even though its UPDATE ran.
            return "";
        }
    }
}
