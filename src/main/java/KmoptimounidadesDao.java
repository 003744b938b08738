/*
 * Reads and writes rows of the camiones.kmoptimounidades table as Kmoptimounidades objects, using
 * the connection named by the injected server string. Each public method opens its own connection
 * through persistencia.connect, binds values through a prepared statement, and closes the result
 * set, statement and connection in finally. Errors are logged, not thrown: the method then returns
 * -1 or null. Before each query, lastQuery is reset and then set to the SQL with its values filled
 * in, for the log and for getLastQuery. getMapFromRS reads joined rows by column alias and passes
 * the rest of each row on to the DAO of the next join.
 */
import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Kmoptimounidades;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class KmoptimounidadesDao implements GenericDao<Kmoptimounidades> {

	/**
	 * SQL of the most recent call, with its values filled in. It is set to an empty string at the
	 * start of each call except getCurrentDate, and it is shared by every call made on this
	 * instance.
	 */
	protected String lastQuery = "";

	protected Persistencia persistencia;
        /**
         * Server key given to persistencia.connect on every call, injected from the binding named
         * "Server13".
         */
        protected String server;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.kmoptimounidades";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.kmoptimounidades";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.kmoptimounidades WHERE idparametro = ? ";
    /**
     * Has no column list, so the six values are bound in the table's own column order, which
     * create must follow.
     */
    private static final String INSERT = "INSERT INTO camiones.kmoptimounidades VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.kmoptimounidades WHERE idparametro = ? ";
    private static final String UPDATE = "UPDATE camiones.kmoptimounidades SET nombre = ?, valor = ?, altapor = ?, fecha = ?, hora = ? WHERE idparametro = ?";

        @Inject
	public KmoptimounidadesDao(Persistencia persistencia, @Named("Server13") String server) {
            this.persistencia = persistencia;            
            this.server = server;
	}

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
	public long create(Kmoptimounidades o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

            pp.setInt(i++, o.getIdparametro());
            pp.setString(i++, o.getNombre());
            pp.setDouble(i++, o.getValor());
            pp.setInt(i++, o.getAltapor());
            // Keeps only the millisecond instant of the date and time fields. A null field is
            // bound as SQL NULL.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);


                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());                
                long key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        return -1;
	}

    @Override
	public int edit(Kmoptimounidades obj) {
        this.lastQuery = "";
        Kmoptimounidades o = obj;
        Kmoptimounidades original = this.find(o);
        if (original != null) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNombre());
            pp.setDouble(i++, o.getValor());
            pp.setInt(i++, o.getAltapor());
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);

            // idparametro is the last placeholder because it belongs to the WHERE clause after the
            // five SET columns.
            pp.setInt(i++, o.getIdparametro());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // After the update, lastQuery is replaced by a shorter UPDATE that lists only the
                // columns that changed between the stored row and obj. It is an empty string when
                // no column changed.
                this.lastQuery = this.getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        return -1;
    }    

    @Override
	public int remove(Kmoptimounidades o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdparametro());


            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
	public Kmoptimounidades find(Kmoptimounidades o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdparametro());


            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {	
	if(jb == null) {
	    return new ArrayList<ModelMap>();
	}
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when the criteria carry bound values. Otherwise the
                // prepared criteria text is appended to the join SQL as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound by position in list order, so they must match the order
                        // of the "?" marks in getPreparedCriteria.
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
                // Each row starts a new iterator over the join list at index 1, so that the first
                // join's alias is read for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
	public List<Kmoptimounidades> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Kmoptimounidades o = null;
        List<Kmoptimounidades> list = new ArrayList<Kmoptimounidades>();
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
	public List<Kmoptimounidades> findAll() {
        return findBy(null);
    }

    @Override
	public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
	public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
	public int getCount() {
        return getCount(null);
    }

    @Override
	public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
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

    @Override
    public Kmoptimounidades getEntityFromRS(ResultSet rs) throws SQLException {
        Kmoptimounidades o = null;
        if (rs != null) {
            o = new Kmoptimounidades();

            o.setIdparametro(rs.getInt("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getDouble("valor"));
            o.setAltapor(rs.getInt("altapor"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));



            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Kmoptimounidades o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Kmoptimounidades();

            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            // index goes up once per column read, so the next DAO receives a value six higher. The
            // reads themselves use column labels, not index.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setValor(rs.getDouble(alias + ".valor"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;


            

            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name its DAO class, because that DAO is obtained
                // from the injector to read its own columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map. Each caller up the chain then adds
                // its model to that same map.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored and new objects field by field and renders an UPDATE with only the
     * changed columns, followed by the new values. Example: if only valor changes from 1.5 to 2.0,
     * the result is "UPDATE camiones.kmoptimounidades SET valor = ? WHERE idparametro = ?" filled
     * with 2.0 and the id.
     */
    private String getShortUpdate(Kmoptimounidades before, Kmoptimounidades after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.kmoptimounidades SET ";
        if (before.getIdparametro()!= after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getValor()!= after.getValor()) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getAltapor()!= after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        // The first branch catches a non-null old date that differs, including a change to null.
        // The second catches a change from null to a value. Two nulls add nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }


        if (!temp.equals("UPDATE camiones.kmoptimounidades SET ")) {
            // Removes the trailing ", " left after the last SET entry before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparametro = ?";
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
