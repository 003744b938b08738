package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Origenes_promocion;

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
 * Data Access Object para tabla Origenes_promocion
 */

public class Origenes_promocionDao implements GenericDao<Origenes_promocion> {

    //<editor-fold defaultstate="collapsed" desc="Variables">
    protected Persistencia persistencia;
    protected String server;

    /**
     * Registro de la última consulta.
     */
    protected String lastQuery = "";
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Prepared Statements">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.origenes_promocion";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.origenes_promocion";
    /**
     * The placeholders are idpromocion then idciudadorigen. find, remove and edit bind in that
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.origenes_promocion WHERE idpromocion = ? AND idciudadorigen = ? ";

    /**
     * The statement has no column list, so the bind order idpromocion, idciudadorigen must match
     * the table's column order.
     */
    private static final String INSERT = "INSERT INTO clientes.origenes_promocion VALUES (?,?)";

    private static final String DELETE = "DELETE FROM clientes.origenes_promocion WHERE idpromocion = ? AND idciudadorigen = ? ";

    private static final String UPDATE = "UPDATE clientes.origenes_promocion SET idpromocion = idpromocion "
            + " WHERE idpromocion = ? AND idciudadorigen = ?";
    //</editor-fold>

    /**
     * Constructor de la clase Origenes_promocionDao. al cual se le debe inyectar la
     * configuración establecida para la conexión establecida en el servidor.
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public Origenes_promocionDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Metodo que regresa el último query ejecutado
     *
     * @return Query/Statement
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Create persiste un objeto EntityDto tomando los valores definidos en el
     * objeto.
     *
     * @param o
     * @return long con la cantidad de filas afectadas por el insert; si la
     * inserción fue fallida, regresará -1
     */
    @Override
    public long create(Origenes_promocion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Every call opens its own connection for the configured server and closes it in finally,
        // so no connection outlives a call.
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(Origenes_promocionDao.INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());

            // lastQuery is filled before execution so the log in the catch block shows the
            // statement with its values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate returns the number of affected rows, not a generated key. -1 is
            // returned only after an SQLException.
            long key = (long) ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Edit modifica un objeto EntityDto en la base de datos con los valores
     * definidos en el objeto.
     *
     * @param obj
     * @return la cantidad de filas afectadas, si la operación fue fallida
     * regresará -1.
     */
    @Override
    public int edit(Origenes_promocion obj) {
        this.lastQuery = "";
        // The current row is loaded by key first. If it does not exist, -1 is returned without
        // issuing the UPDATE. This call also overwrites lastQuery.
        Origenes_promocion original = this.find(obj);

        if (original != null) {
            Origenes_promocion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);

            try {
                ps = conn.prepareStatement(Origenes_promocionDao.UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdciudadorigen());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate does not return a negative count, so on success lastQuery is
                // always replaced by the short UPDATE text built from the differences.
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    /**
     * Remove elimina un objeto EntityDto en la base de datos con los valores
     * definidos en el objeto.
     *
     * @param o
     * @return El resultado de la eliminación
     */
    @Override
    public int remove(Origenes_promocion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {

            ps = conn.prepareStatement(Origenes_promocionDao.DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Find encuentra un objeto EntityDto en la base de datos buscado por sus
     * llaves primarias
     *
     * @param o
     * @return El resultado de la búsqueda, si la operación fue fallida su
     * retorno será null.
     */
    @Override
    public Origenes_promocion find(Origenes_promocion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(Origenes_promocionDao.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first matching row is read. "Not found" and "failed" both return null.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Metodo para hacer consultas con Joins hacia otras tablas.
     *
     * @param cb Objeto CriteriaBuilder con los criterios de selección.
     * @param jb Objeto JoinBuilder con las clases dao que representan a la
     * tabla con FK en esta tabla.
     * @return List de objetos ModelMap con EntityDto primario y EntityDto(s) de
     * tablas externas representadas por la clase Dao en jb.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no query to run, so an empty list is returned rather than
        // null.
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly to the base query with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally, starting at 1, in the order the
                    // CriteriaBuilder lists them.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for every row so each row walks the join chain from
                // its first entry.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
            // null means failure. An empty list means the query ran and matched nothing.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * FindBy ejecuta un query basandose en los criterios definidos en la clase
     * CriteriaBuilder
     *
     * @param cb
     * @return Un List con el resultado de la consulta.
     */
    @Override
    public List<Origenes_promocion> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Origenes_promocion o = null;
        List<Origenes_promocion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(Origenes_promocionDao.FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(Origenes_promocionDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(Origenes_promocionDao.FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(Origenes_promocionDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = Origenes_promocionDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = Origenes_promocionDao.FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Hace una consulta de todo el contenido en la tabla
     *
     * @return List con el contenido de la tabla
     */
    @Override
    public List<Origenes_promocion> findAll() {
        // null criteria means the plain SELECT * with no WHERE.
        return this.findBy(null);
    }

    /**
     * Metodo que retorna la cantidad de renglones del resultado de un query.
     *
     * @param cb Objeto CriteriaBuilder para la creación de query
     * @param query Query en donde se añadirán los criterios del objeto cb.
     * @return Cantidad de rows de la consulta; de otro modo, si la operación
     * fue fallida, el retorno será -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);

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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();

            // If the count query yields no row, 0 is returned. -1 is kept for SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Metodo que obtiene la cantidad de elementos en la tabla
     *
     * @param cb
     * @return Cantidad de rows de la consulta; de otro modo, si la operación
     * fue fallida, el retorno será -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // The criteria are applied on top of a COUNT(*) over the whole table.
        return this.getCount(cb, Origenes_promocionDao.GET_COUNT);
    }

    /**
     *
     * @return la cantidad de renglones en la tabla
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Metyodo que devuelve la fecha actual del servidor de bases de datos
     *
     * @return el objeto Date con la fecha recuperada de la bd.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                // A Timestamp is a Date subclass, so it is returned as is, with its time part.
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Arma un objeto Origenes_promocion a partir de la fila actual del
     * ResultSet.
     *
     * @param rs
     * @return el objeto leído, o null si rs es null
     * @throws SQLException
     */
    @Override
    public Origenes_promocion getEntityFromRS(ResultSet rs) throws SQLException {
        Origenes_promocion o = null;

        if (rs != null) {
            // rs must already be positioned on a row. The columns are read by their plain names.
            o = new Origenes_promocion();
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            return o;
        }
        return null;
    }

    /**
     * Arma un ModelMap con el objeto de esta tabla y, recursivamente, los de
     * las tablas unidas por join.
     *
     * @param rs
     * @param join
     * @param index
     * @param actual
     * @return Objeto ModelMap con los modelos indexados por alias
     * @throws SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Origenes_promocion o = null;

        if (rs != null && join != null) {
            String alias = null;
            // When called from a previous DAO, actual carries this table's join. At the head of
            // the chain, the first join in the iterator is consumed to get this table's alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Origenes_promocion();
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            // index advances once per column of this table. The next DAO in the chain receives the
            // position after these columns, although this class reads columns by alias-qualified
            // name.
            index++;
            o.setIdciudadorigen(rs.getInt(alias + ".idciudadorigen"));
            index++;

            // Any remaining join is delegated to its DAO, resolved through the injector, which
            // keeps consuming the same iterator. The ModelMap is created by the last table, and
            // each level adds its own model under its alias as the recursion unwinds.
            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    // A join without a DAO class aborts the whole mapping. In findBy(cb, jb) this
                    // lands in the generic catch and the method returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao g = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = g.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Metodo que regresa el query para realizar UPDATE basado en los atributos
     * modificados
     *
     * @param before
     * @param after
     * @return Regresa Query UPDATE Origenes_promocion
     * @throws SQLException En caso de error a generar el query
     */
    private String getShortUpdate(Origenes_promocion before, Origenes_promocion after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();

        // Builds the fixed prefix up to and including SET plus a space, "UPDATE
        // clientes.origenes_promocion SET ". The assignments for changed columns are appended to
        // it.
        String temp = Origenes_promocionDao.UPDATE.substring(0, Origenes_promocionDao.UPDATE.indexOf("SET") + 3) + " ";

        // Each changed column adds one "col = ?, " fragment and one value, in the same order as
        // the statement.
        if (before.getIdpromocion() != after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }

        if (before.getIdciudadorigen() != after.getIdciudadorigen()) {
            temp += "idciudadorigen = ?, ";
            lista.add(after.getIdciudadorigen());
        }

        // If temp still equals the bare prefix, no column differed, and the method returns "".
        // After a successful edit with no changes, lastQuery is therefore empty.
        if (!temp.equals(Origenes_promocionDao.UPDATE.substring(0, Origenes_promocionDao.UPDATE.indexOf("SET") + 3) + " ")) {
            // Drops the trailing ", " of the last assignment and reattaches the WHERE clause taken
            // from UPDATE. For example, idpromocion 5 -> 7 gives "... SET idpromocion = ? WHERE
            // idpromocion = ? AND idciudadorigen = ?" with values [7, 7, idciudadorigen].
            temp = temp.substring(0, temp.length() - 2) + " " + Origenes_promocionDao.UPDATE.substring(Origenes_promocionDao.UPDATE.indexOf("WHERE"));

            // The key values are added after the SET values so the list order matches the
            // placeholder order. Both come from the new object, not the original.
            lista.add(after.getIdpromocion());
            lista.add(after.getIdciudadorigen());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
