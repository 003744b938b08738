/*
 * Maps rows of clientes.servicios_seguro to Servicios_seguro objects and back through plain JDBC.
 * Each database call opens a connection from Persistencia for the server name injected at
 * construction, and closes it with its statement and result set in a finally block. The CRUD and
 * query methods reset lastQuery and then store a rendered copy of the SQL they run, so
 * getLastQuery() read right after a call shows that statement. SQL failures are logged and turned
 * into -1 or null instead of being thrown. edit reads the stored row through find before updating,
 * then replaces lastQuery with a statement that lists only the changed columns; getMapFromRS lets
 * joined DAOs chain over one shared result set.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Servicios_seguro;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery is plain instance state that every call overwrites, so getLastQuery() reflects
 * whichever call on this instance ran last.
 */
public class Servicios_seguroDao implements GenericDao<Servicios_seguro> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call with its parameters filled in by DBUtils, or the
     * changed-columns statement after an edit.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.servicios_seguro";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.servicios_seguro";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.servicios_seguro WHERE idseguro = ? ";
    /**
     * No column list is given, so the nine placeholders follow the table's own column order, and
     * create must bind the fields in that same order, from idseguro through subcuenta.
     */
    private static final String INSERT = "INSERT INTO clientes.servicios_seguro VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.servicios_seguro WHERE idseguro = ? ";
    /**
     * The eight SET columns are bound first and idseguro last, matching the bind order in edit.
     */
    private static final String UPDATE = "UPDATE clientes.servicios_seguro SET nombreservicio = ?, valordecalarado_minimo = ?, restringevalordeclarado = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, subcuenta = ? WHERE idseguro = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server13"; that string
     * is passed to persistencia.connect on every call.
     */
    @Inject
    public Servicios_seguroDao( Persistencia persistencia,
                     @Named("Server13") final String server) {

        this.persistencia = persistencia;
        this.server = server;

    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Servicios_seguro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setInt(i++, o.getIdseguro());
			pp.setString(i++, o.getNombreservicio());
			pp.setDouble(i++, o.getValordecalarado_minimo());
			pp.setInt(i++, o.getRestringevalordeclarado());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// The java.util.Date values are converted through getTime() into java.sql.Date and
			// java.sql.Time for the JDBC setters, and a null date is bound as null.
			pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()):null ));
			pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()):null ));
			pp.setString(i++, o.getSubcuenta());
            // lastQuery is set before execution so that the log entry written on failure shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    @Override
    public int edit(Servicios_seguro obj) {
        lastQuery = "";
        Servicios_seguro original = find(obj);
        if (original == null) {
            return -1;
        }
        Servicios_seguro o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombreservicio());
			pp.setDouble(i++, o.getValordecalarado_minimo());
			pp.setInt(i++, o.getRestringevalordeclarado());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()):null ));
			pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()):null ));
			pp.setString(i++, o.getSubcuenta());
			pp.setInt(i++, o.getIdseguro());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // Any count that completes without an exception passes this check, including 0 when no
            // row matched, so lastQuery is switched to the diff in each such case.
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

    }

    @Override
    public int remove(Servicios_seguro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdseguro());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    @Override
    public Servicios_seguro find(Servicios_seguro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdseguro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                // A non-empty value list gets " WHERE " before the criteria. For example, values
                // [5] with "idseguro = ?" gives "... WHERE idseguro = ?". Otherwise the criteria
                // text is appended directly, so it must carry its own leading separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                // Values bind positionally from 1 in list order, so they must match the order of
                // the placeholders in getPreparedCriteria().
                if (cb.getValuesList() != null) {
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
                // A fresh iterator is taken for every row because getMapFromRS consumes it as it
                // walks the join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Servicios_seguro> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Servicios_seguro o = null;
        List<Servicios_seguro> list = new ArrayList<>();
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

    @Override
    public List<Servicios_seguro> findAll() {
        // Passing null criteria runs FIND_BY_BASE with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of clientes.servicios_seguro that match the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria makes this a count of the whole table.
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
	public Servicios_seguro getEntityFromRS(ResultSet rs) throws SQLException{
		Servicios_seguro o = null;
		if(rs != null) {
			o = new Servicios_seguro();
			o.setIdseguro(rs.getInt("idseguro"));
			o.setNombreservicio(rs.getString("nombreservicio"));
			o.setValordecalarado_minimo(rs.getDouble("valordecalarado_minimo"));
			o.setRestringevalordeclarado(rs.getInt("restringevalordeclarado"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setSubcuenta(rs.getString("subcuenta"));
			return o;
		}
		return null;
	}

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
                ModelMap mc = null;
        Servicios_seguro o = null;
		if((rs != null) && (join != null)){
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Servicios_seguro();
            o.setIdseguro(rs.getInt(alias + ".idseguro"));
            index++;
            o.setNombreservicio(rs.getString(alias + ".nombreservicio"));
            index++;
            o.setValordecalarado_minimo(rs.getDouble(alias + ".valordecalarado_minimo"));
            index++;
            o.setRestringevalordeclarado(rs.getInt(alias + ".restringevalordeclarado"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setSubcuenta(rs.getString(alias + ".subcuenta"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // The injector needs a DAO class to build the next reader in the chain, so a join
                // without one stops the mapping.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Compares before and after field by field, appending "column = ?, " and the new value for
     * each difference. When called from edit both objects share an idseguro, because find loads
     * the row by that key, so the idseguro clause never appears there. Returns "" when nothing
     * differs.
     */
    private String getShortUpdate(Servicios_seguro before, Servicios_seguro after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.servicios_seguro SET ";
        if( before.getIdseguro() != after.getIdseguro() ) {
			temp += "idseguro = ?, ";
			lista.add(after.getIdseguro());
		}
		if( !before.getNombreservicio().equals(after.getNombreservicio()) ) {
			temp += "nombreservicio = ?, ";
			lista.add(after.getNombreservicio());
		}
		if( before.getValordecalarado_minimo() != after.getValordecalarado_minimo() ) {
			temp += "valordecalarado_minimo = ?, ";
			lista.add(after.getValordecalarado_minimo());
		}
		if( before.getRestringevalordeclarado() != after.getRestringevalordeclarado() ) {
			temp += "restringevalordeclarado = ?, ";
			lista.add(after.getRestringevalordeclarado());
		}
		if( before.getEstatus() != after.getEstatus() ) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if( before.getIdpersonal() != after.getIdpersonal() ) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null before that differs from after, including an after
		// that is null. The second branch covers a null before with a non-null after. When both
		// are null the column is left out.
		if( (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) ) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if( (before.getFechamod() != after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null) ) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if( (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) ) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if( (before.getHoramod() != after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null) ) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if( !before.getSubcuenta().equals(after.getSubcuenta()) ) {
			temp += "subcuenta = ?, ";
			lista.add(after.getSubcuenta());
		}
        // An unchanged prefix means no column differed.
        if (!temp.equals("UPDATE clientes.servicios_seguro SET ")) {
            // Drops the trailing ", " of the last fragment, so "estatus = ?, " becomes "estatus =
            // ?" before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idseguro = ?";
            lista.add(after.getIdseguro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }
}
