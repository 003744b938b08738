/*
 * Maps rows of the siad.refacciones table to Refacciones objects and back over plain JDBC. Each
 * database method takes a fresh connection from persistencia for the injected server name,
 * prepares one statement, binds values by position and closes the result set, statement and
 * connection in its finally block. create, edit, remove, find, both findBy methods and getCount
 * reset lastQuery and then store a readable copy of the SQL they ran, which getLastQuery exposes;
 * edit instead leaves a diff-only UPDATE built by getShortUpdate. SQL failures are logged through
 * LoggerUtils and reported as -1 or null instead of being thrown. The join variant of findBy
 * chains getMapFromRS across several DAOs so that one joined row becomes one ModelMap.
 */
package syveto.dao.siad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siad.Refacciones;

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

public class RefaccionesDao implements GenericDao<Refacciones> {

    /**
     * Source of connections; connect(server) is called once per operation, so no connection is
     * held between calls.
     */
    protected Persistencia persistencia;

    /**
     * Server name injected under "Server13" and handed to connect on every call.
     */
    protected String server;

    /**
     * Per-instance mutable text of the last statement with its values filled in. Calls that
     * overlap on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siad.refacciones";
    private static final String FIND_BY_BASE = "SELECT * FROM siad.refacciones";
    private static final String FIND_BY_ID = "SELECT * FROM siad.refacciones WHERE idrefaccion = ? ";
    /**
     * Has no column list, so the placeholders follow the table's column order, and create must
     * bind its 28 values in exactly that order.
     */
    private static final String INSERT =
				"INSERT INTO siad.refacciones VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siad.refacciones WHERE idrefaccion = ? ";
    /**
     * Sets 27 columns and takes the id as the final parameter, so edit binds idrefaccion last.
     */
    private static final String UPDATE = "UPDATE siad.refacciones SET clave = ?, nombre = ?, tiporef = ?, idgrupo = ?, idmarca = ?, idmedida = ?, esnueva = ?, existencia = ?, minimo = ?, " +
				"maximo = ?, pcmn = ?, pcd = ?, pvmn = ?, pvd = ?, idalmacen = ?, rack = ?, fila = ?, renglon = ?, sucesor = ?, estatus = ?, idpersonal = ?, aplicaiva = ?, aplicaretencion = ?, " +
				"fecha = ?, hora = ?, foto = ?, fechaaltafoto = ? WHERE idrefaccion = ?";

    /**
     * Guice builds this DAO by injecting the persistence helper and the named server string.
     */
    @Inject
    public RefaccionesDao(Persistencia persistencia, @Named("Server13") String server) {
	this.persistencia = persistencia;
	this.server = server;
    }

    public String getLastQuery() {
	return lastQuery;
    }

    @Override
    public long create(Refacciones o) {

	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {

            ps = conn.prepareStatement(INSERT);

	    PreparedParams pp = new PreparedParams(ps);
            // The counter advances with every bind, so reordering these lines shifts every later
            // value into the wrong column.
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
	    pp.setString(i++, o.getClave());
	    pp.setString(i++, o.getNombre());
	    pp.setInt(i++, o.getTiporef());
	    pp.setInt(i++, o.getIdgrupo());
	    pp.setInt(i++, o.getIdmarca());
	    pp.setInt(i++, o.getIdmedida());
	    pp.setInt(i++, o.getEsnueva());
	    pp.setDouble(i++, o.getExistencia());
	    pp.setDouble(i++, o.getMinimo());
	    pp.setDouble(i++, o.getMaximo());
	    pp.setDouble(i++, o.getPcmn());
	    pp.setDouble(i++, o.getPcd());
	    pp.setDouble(i++, o.getPvmn());
	    pp.setDouble(i++, o.getPvd());
	    pp.setInt(i++, o.getIdalmacen());
	    pp.setString(i++, o.getRack());
	    pp.setString(i++, o.getFila());
	    pp.setString(i++, o.getRenglon());
	    pp.setInt(i++, o.getSucesor());
	    pp.setInt(i++, o.getEstatus());
	    pp.setInt(i++, o.getIdpersonal());
	    pp.setInt(i++, o.getAplicaiva());
	    pp.setInt(i++, o.getAplicaretencion());
	    // java.util.Date values are converted to java.sql.Date through their millisecond value,
	    // and a missing date is passed on as null. hora and fechaaltafoto follow the same pattern.
	    pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
	    pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
	    pp.setString(i++, o.getFoto());
	    pp.setDate(i++, o.getFechaaltafoto() != null ? new java.sql.Date(o.getFechaaltafoto().getTime()) : null);

            // The readable SQL is built before execution so that the log written in the catch
            // block shows the statement together with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());

            return -1;
        }
	finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Refacciones obj) {

	lastQuery = "";
	// The current row is loaded first. It serves both as the existence check and as the "before"
	// image that getShortUpdate compares against.
	Refacciones original = find(obj);

	if (original != null) {

	    Refacciones o = obj;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);

	    try {

		ps = conn.prepareStatement(UPDATE);
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
		pp.setString(i++, o.getClave());
		pp.setString(i++, o.getNombre());
		pp.setInt(i++, o.getTiporef());
		pp.setInt(i++, o.getIdgrupo());
		pp.setInt(i++, o.getIdmarca());
		pp.setInt(i++, o.getIdmedida());
		pp.setInt(i++, o.getEsnueva());
		pp.setDouble(i++, o.getExistencia());
		pp.setDouble(i++, o.getMinimo());
		pp.setDouble(i++, o.getMaximo());
		pp.setDouble(i++, o.getPcmn());
		pp.setDouble(i++, o.getPcd());
		pp.setDouble(i++, o.getPvmn());
		pp.setDouble(i++, o.getPvd());
		pp.setInt(i++, o.getIdalmacen());
		pp.setString(i++, o.getRack());
		pp.setString(i++, o.getFila());
		pp.setString(i++, o.getRenglon());
		pp.setInt(i++, o.getSucesor());
		pp.setInt(i++, o.getEstatus());
		pp.setInt(i++, o.getIdpersonal());
		pp.setInt(i++, o.getAplicaiva());
		pp.setInt(i++, o.getAplicaretencion());
		pp.setDate(i++, o.getFecha() !=null ? new java.sql.Date(o.getFecha().getTime()) : null);
		pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
		pp.setString(i++, o.getFoto());
		pp.setDate(i++, o.getFechaaltafoto() != null ? new java.sql.Date(o.getFechaaltafoto().getTime()) : null);
		// The id is bound last to fill the WHERE placeholder at the end of UPDATE.
		pp.setInt(i++, o.getIdrefaccion());

		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
		int key = ps.executeUpdate();

		// executeUpdate returns a count of zero or more, so this branch runs whenever no exception
		// occurred. lastQuery is replaced by the diff, for example "UPDATE siad.refacciones SET
		// nombre = ? WHERE idrefaccion = ?" with its values filled in, or "" when nothing changed.
		if (key >= 0) {
		    lastQuery = getShortUpdate(original, o);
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

        // Reached only when find returned null, meaning the row is missing or the lookup failed.
        return -1;
    }

    @Override
    public int remove(Refacciones o) {

	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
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

    @Override
    public Refacciones find(Refacciones o) {

	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {

            ps = conn.prepareStatement(FIND_BY_ID);
	    
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
	    pp.setInt(i++, o.getIdrefaccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();

            // At most one row is read. A missing row and an SQL error both end in null, so callers
            // cannot tell them apart.
            if (rs.next()) {
		o = getEntityFromRS(rs);
		return o;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList<>();

        } else {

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

                    // " WHERE " is added only when there are bind values. Otherwise the criteria
                    // text is appended as is, so it must bring its own leading space. For example,
                    // criteria "idgrupo = ?" with values [3] becomes "<join select> WHERE idgrupo
                    // = ?".
                    ps = (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                            ? conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria())
                            : conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }

                int i = 1;
                if (cb != null) {

                    if (cb.getValuesList() != null) {
                        // Values are bound from position 1 in list order, matching the order of
                        // the "?" markers in getPreparedCriteria.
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
                    // Each row is read with a fresh iterator over the join list, starting at index
                    // 1. The first join supplies the alias for this DAO's own columns.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }

                return list;

            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
                
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }

            return null;
        }

    }

    @Override
    public List<Refacciones> findBy(CriteriaBuilder cb) {

        lastQuery = "";
	Refacciones o = null;
	List<Refacciones> list = new ArrayList<>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);

	try {

	    if (cb == null) {
		ps = conn.prepareStatement(FIND_BY_BASE);
	    } else {
		ps = (cb.getValuesList() != null
			&& !cb.getValuesList().isEmpty())
			? conn.prepareStatement(FIND_BY_BASE
				+ " WHERE " + cb.getPreparedCriteria())
			: conn.prepareStatement(FIND_BY_BASE
				+ cb.getPreparedCriteria());
	    }

	    int i = 1;
	    if (cb != null) {

		if (cb.getValuesList() != null) {
		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);
		    }

		    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
			    + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

		} else {
		    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
		}

	    } else {
		lastQuery = FIND_BY_BASE;
	    }

	    rs = ps.executeQuery();

	    while (rs.next()) {
		// getEntityFromRS reads by unqualified column names, which works here because the query
		// selects a single table.
		o = getEntityFromRS(rs);
		if (o != null) {
		    list.add(o);
		}
	    }

	} catch (SQLException ex) {
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
		    Thread.currentThread().getStackTrace());
	    return null;
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}

	return list;
    }

    @Override
    public List<Refacciones> findAll() {
        // A null criteria means no filter, so every row is loaded into memory.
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
		ps = (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			? conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria())
			: conn.prepareStatement(query + cb.getPreparedCriteria());
	    }

	    int i = 1;
	    if (cb != null) {

		if (cb.getValuesList() != null) {

		    for (Object value : cb.getValuesList()) {
			ps.setObject(i++, value);

		    }

		    lastQuery = DBUtils.getQueryFromprepareStatement(query
			    + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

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
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
		    Thread.currentThread().getStackTrace());
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}

	return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of siad.refacciones, filtered by cb when one is given.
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
	    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
			Thread.currentThread().getStackTrace());
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}

        return null;
    }

    @Override
    public Refacciones getEntityFromRS(ResultSet rs) throws SQLException {

        Refacciones o = null;

        if (rs != null) {

	    o = new Refacciones();
	    o.setIdrefaccion(rs.getInt("idrefaccion"));
	    o.setClave(rs.getString("clave"));
	    o.setNombre(rs.getString("nombre"));
	    o.setTiporef(rs.getInt("tiporef"));
	    o.setIdgrupo(rs.getInt("idgrupo"));
	    o.setIdmarca(rs.getInt("idmarca"));
	    o.setIdmedida(rs.getInt("idmedida"));
	    o.setEsnueva(rs.getInt("esnueva"));
	    o.setExistencia(rs.getDouble("existencia"));
	    o.setMinimo(rs.getDouble("minimo"));
	    o.setMaximo(rs.getDouble("maximo"));
	    o.setPcmn(rs.getDouble("pcmn"));
	    o.setPcd(rs.getDouble("pcd"));
	    o.setPvmn(rs.getDouble("pvmn"));
	    o.setPvd(rs.getDouble("pvd"));
	    o.setIdalmacen(rs.getInt("idalmacen"));
	    o.setRack(rs.getString("rack"));
	    o.setFila(rs.getString("fila"));
	    o.setRenglon(rs.getString("renglon"));
	    o.setSucesor(rs.getInt("sucesor"));
	    o.setEstatus(rs.getInt("estatus"));
	    o.setIdpersonal(rs.getInt("idpersonal"));
	    o.setAplicaiva(rs.getInt("aplicaiva"));
	    o.setAplicaretencion(rs.getInt("aplicaretencion"));
	    o.setFecha(rs.getDate("fecha"));
	    o.setHora(rs.getTime("hora"));
	    o.setFoto(rs.getString("foto"));
	    o.setFechaaltafoto(rs.getDate("fechaaltafoto"));

	    return o;

	}

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Refacciones o = null;

        if (rs != null && join != null) {

            String alias = null;
            // actual is non-null when another DAO already took this join from the iterator.
            // Otherwise this is the first table, and its join is taken here. If neither applies,
            // alias stays null and the labels become "null.idrefaccion" and so on.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Refacciones();

	    // index is advanced once per column, 28 in all, although reads go by label. A call that
	    // starts at 1 passes 29 to the next DAO.
	    o.setIdrefaccion(rs.getInt(alias + ".idrefaccion")); 	index++;
	    o.setClave(rs.getString(alias + ".clave")); 	index++;
	    o.setNombre(rs.getString(alias + ".nombre")); 	index++;
	    o.setTiporef(rs.getInt(alias + ".tiporef")); 	index++;
	    o.setIdgrupo(rs.getInt(alias + ".idgrupo")); 	index++;
	    o.setIdmarca(rs.getInt(alias + ".idmarca")); 	index++;
	    o.setIdmedida(rs.getInt(alias + ".idmedida")); 	index++;
	    o.setEsnueva(rs.getInt(alias + ".esnueva")); 	index++;
	    o.setExistencia(rs.getDouble(alias + ".existencia")); 	index++;
	    o.setMinimo(rs.getDouble(alias + ".minimo")); 	index++;
	    o.setMaximo(rs.getDouble(alias + ".maximo")); 	index++;
	    o.setPcmn(rs.getDouble(alias + ".pcmn")); 	index++;
	    o.setPcd(rs.getDouble(alias + ".pcd")); 	index++;
	    o.setPvmn(rs.getDouble(alias + ".pvmn")); 	index++;
	    o.setPvd(rs.getDouble(alias + ".pvd")); 	index++;
	    o.setIdalmacen(rs.getInt(alias + ".idalmacen")); 	index++;
	    o.setRack(rs.getString(alias + ".rack")); 	index++;
	    o.setFila(rs.getString(alias + ".fila")); 	index++;
	    o.setRenglon(rs.getString(alias + ".renglon")); 	index++;
	    o.setSucesor(rs.getInt(alias + ".sucesor")); 	index++;
	    o.setEstatus(rs.getInt(alias + ".estatus")); 	index++;
	    o.setIdpersonal(rs.getInt(alias + ".idpersonal")); 	index++;
	    o.setAplicaiva(rs.getInt(alias + ".aplicaiva")); 	index++;
	    o.setAplicaretencion(rs.getInt(alias + ".aplicaretencion")); 	index++;
	    o.setFecha(rs.getDate(alias + ".fecha")); 	index++;
	    o.setHora(rs.getTime(alias + ".hora")); 	index++;
	    o.setFoto(rs.getString(alias + ".foto")); 	index++;
	    o.setFechaaltafoto(rs.getDate(alias + ".fechaaltafoto")); 	index++;

            // Each remaining join is consumed by the DAO it names, which is created through the
            // injector and called recursively with the same iterator.
            if (join.hasNext()) {

                Join j = join.next();

                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);

                } else {
                    // A join without a DAO class aborts the whole row. findBy catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

            } else {
                // The last table in the chain creates the map, and each earlier DAO adds its model
                // on the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);

        }

        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose values differ between the two objects,
     * setting them to after's values, and renders it with the values filled in. Numbers are
     * compared with !=, strings with equals, and dates in a null-aware way.
     */
    private String getShortUpdate(Refacciones before, Refacciones after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siad.refacciones SET ";

	// When called from edit, before was loaded by after's id, so this check finds the two equal.
	if (before.getIdrefaccion()!= after.getIdrefaccion()) {
	    temp += "idrefaccion = ?, ";
	    lista.add(after.getIdrefaccion());
	}

	// before's clave must be non-null here, otherwise equals is invoked on null and a
	// NullPointerException escapes. The same holds for nombre, rack, fila, renglon and foto.
	if (!before.getClave().equals(after.getClave())) {
	    temp += "clave = ?, ";
	    lista.add(after.getClave());
	}

	if (!before.getNombre().equals(after.getNombre())) {
	    temp += "nombre = ?, ";
	    lista.add(after.getNombre());
	}

	if (before.getTiporef()!= after.getTiporef()) {
	    temp += "tiporef = ?, ";
	    lista.add(after.getTiporef());
	}

	if (before.getIdgrupo()!= after.getIdgrupo()) {
	    temp += "idgrupo = ?, ";
	    lista.add(after.getIdgrupo());
	}

	if (before.getIdmarca()!= after.getIdmarca()) {
	    temp += "idmarca = ?, ";
	    lista.add(after.getIdmarca());
	}

	if (before.getIdmedida()!= after.getIdmedida()) {
	    temp += "idmedida = ?, ";
	    lista.add(after.getIdmedida());
	}

	if (before.getEsnueva()!= after.getEsnueva()) {
	    temp += "esnueva = ?, ";
	    lista.add(after.getEsnueva());
	}

	// Doubles are compared exactly, so any difference in the stored value, however small, counts
	// as a change.
	if (before.getExistencia()!= after.getExistencia()) {
	    temp += "existencia = ?, ";
	    lista.add(after.getExistencia());
	}

	if (before.getMinimo()!= after.getMinimo()) {
	    temp += "minimo = ?, ";
	    lista.add(after.getMinimo());
	}

	if (before.getMaximo()!= after.getMaximo()) {
	    temp += "maximo = ?, ";
	    lista.add(after.getMaximo());
	}

	if (before.getPcmn()!= after.getPcmn()) {
	    temp += "pcmn = ?, ";
	    lista.add(after.getPcmn());
	}

	if (before.getPcd()!= after.getPcd()) {
	    temp += "pcd = ?, ";
	    lista.add(after.getPcd());
	}

	if (before.getPvmn()!= after.getPvmn()) {
	    temp += "pvmn = ?, ";
	    lista.add(after.getPvmn());
	}

	if (before.getPvd()!= after.getPvd()) {
	    temp += "pvd = ?, ";
	    lista.add(after.getPvd());
	}

	if (before.getIdalmacen()!= after.getIdalmacen()) {
	    temp += "idalmacen = ?, ";
	    lista.add(after.getIdalmacen());
	}

	if (!before.getRack().equals(after.getRack())) {
	    temp += "rack = ?, ";
	    lista.add(after.getRack());
	}

	if (!before.getFila().equals(after.getFila())) {
	    temp += "fila = ?, ";
	    lista.add(after.getFila());
	}

	if (!before.getRenglon().equals(after.getRenglon())) {
	    temp += "renglon = ?, ";
	    lista.add(after.getRenglon());
	}

	if (before.getSucesor()!= after.getSucesor()) {
	    temp += "sucesor = ?, ";
	    lista.add(after.getSucesor());
	}

	if (before.getEstatus()!= after.getEstatus()) {
	    temp += "estatus = ?, ";
	    lista.add(after.getEstatus());
	}

	if (before.getIdpersonal()!= after.getIdpersonal()) {
	    temp += "idpersonal = ?, ";
	    lista.add(after.getIdpersonal());
	}

	if (before.getAplicaiva()!= after.getAplicaiva()) {
	    temp += "aplicaiva = ?, ";
	    lista.add(after.getAplicaiva());
	}

	if (before.getAplicaretencion()!= after.getAplicaretencion()) {
	    temp += "aplicaretencion = ?, ";
	    lista.add(after.getAplicaretencion());
	}

	// The first branch covers a non-null before that differs, including when after is null. The
	// else branch adds the case of before null and after set. When both are null, nothing is
	// added. For example, before null with after set fails the first test, then passes the second
	// because the two differ and before is null.
	if (before.getFecha()!= null &&
				!before.getFecha().equals(after.getFecha())) {
	    temp += "fecha = ?, ";
	    lista.add(after.getFecha());

	} else if (before.getFecha()!= after.getFecha() && (before.getFecha()== null || after.getFecha()== null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
	}

	// Same null-aware comparison as fecha, applied to hora.
	if (before.getHora()!= null &&
				!before.getHora().equals(after.getHora())) {
	    temp += "hora = ?, ";
	    lista.add(after.getHora());

	} else if (before.getHora()!= after.getHora() && (before.getHora()== null || after.getHora()== null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
	}

	if (!before.getFoto().equals(after.getFoto())) {
	    temp += "foto = ?, ";
	    lista.add(after.getFoto());
	}

	// Same null-aware comparison as fecha, applied to fechaaltafoto.
	if (before.getFechaaltafoto()!= null &&
				!before.getFechaaltafoto().equals(after.getFechaaltafoto())) {
	    temp += "fechaaltafoto = ?, ";
	    lista.add(after.getFechaaltafoto());

	} else if (before.getFechaaltafoto()!= after.getFechaaltafoto() && (before.getFechaaltafoto()== null || after.getFechaaltafoto()== null)) {
			temp += "fechaaltafoto = ?, ";
			lista.add(after.getFechaaltafoto());
	}

        // Si se encontro algun cambio
        if (!temp.equals("UPDATE siad.refacciones SET ")) {
            // Removes the trailing ", " left by the last column added. For example, "SET clave =
            // ?, pvd = ?, " becomes "SET clave = ?, pvd = ?", and the id is appended as the final
            // value for the WHERE clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrefaccion = ?";
            lista.add(after.getIdrefaccion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // No column differed, so edit leaves lastQuery empty.
        return "";
    }
}
