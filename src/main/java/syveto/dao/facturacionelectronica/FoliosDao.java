/*
 * Maps rows of the facturacionelectronica.folios table to Folios objects over plain JDBC, and back
 * again for insert, update and delete. Each public call opens its own connection through
 * persistencia for the injected server name and closes the statement, result set and connection in
 * a finally block. Rows are identified by the five-column key idfolio, idoficina, tipo, idempresa
 * and serie, bound in that order in find, remove and the UPDATE's WHERE clause. The query methods
 * store the executed SQL, with values filled in, in lastQuery for getLastQuery to return. Failures
 * are logged and reported as -1 or null instead of being thrown. For joined queries, findBy hands
 * each row to getMapFromRS, which chains through the other tables' DAOs in join order to build one
 * ModelMap per row.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Folios;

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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Folios so that other DAOs can call getMapFromRS on it
 * when it appears inside a join chain.
 */
public class FoliosDao implements GenericDao<Folios> {

	/**
	 * Supplies a new connection on each call; every method here closes the connection it got
	 * before returning.
	 */
	protected Persistencia persistencia;

    /**
     * Connection target passed to persistencia.connect, injected under the name "Server23".
     */
    protected String server;

    /**
     * Overwritten by each query method, usually reset to "" first, so an empty value after a call
     * means no statement text was built.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); the criteria text is appended after it, with or without " WHERE ".
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.folios";

	/**
	 * Has no WHERE clause so findBy can append either " WHERE " plus criteria or the criteria text
	 * alone.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.folios";

	/**
	 * The placeholder order here must match the binding order in find: idfolio, idoficina, tipo,
	 * idempresa, serie.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.folios WHERE idfolio = ? "
												+ "AND idoficina = ? "
												+ "AND tipo = ? "
												+ "AND idempresa = ? "
												+ "AND serie = ? ";

	/**
	 * Gives no column list, so it relies on the table's column order; the leading null fills
	 * idfolio and the 17 placeholders take idoficina through activo as bound in create.
	 */
	private static final String INSERT = "INSERT INTO facturacionelectronica.folios " +
												"VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Same five-column key as FIND_BY_ID, bound in the same order by remove.
	 */
	private static final String DELETE = "DELETE FROM facturacionelectronica.folios " +
											"WHERE idfolio = ? "+
											"AND idoficina = ? "+
											"AND tipo = ? "+
											"AND idempresa = ? "+
											"AND serie = ? ";
	/**
	 * Sets 13 non-key columns and matches on the five key columns, so this statement cannot change
	 * a row's key.
	 */
	private static final String UPDATE = "UPDATE facturacionelectronica.folios SET "+
											"anioapro = ?, "+
											"noapro = ?, "+
											"nocertificado = ?, "+
											"privada = ?, "+
											"publica = ?, "+
											"vencimiento = ?, "+
											"folioinicio = ?, "+
											"foliofin = ?, "+
											"estatus = ?, "+
											"nofolio = ?, "+
											"altapor = ?, "+
											"pass = ?, "+
											"activo = ? "+
										"WHERE idfolio = ? "+
										"AND idoficina = ? "+
										"AND tipo = ? "+
										"AND idempresa = ? "+
										"AND serie = ?"; 

    /**
     * Guice supplies both arguments; the server name comes from the binding named "Server23".
     */
    @Inject
	public FoliosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
	}

	/**
	 * Returns the text stored by the most recent call that set it, such as edit's reduced diff
	 * statement or "" when nothing was built.
	 */
	public String getLastQuery() {
		return this.lastQuery;
	}

	@Override
	public long create(Folios o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new
			// idfolio.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getSerie());
			pp.setInt(i++, o.getAnioapro());
			pp.setString(i++, o.getNoapro());
			pp.setString(i++, o.getNocertificado());
			pp.setString(i++, o.getPrivada());
			pp.setString(i++, o.getPublica());
			// A null vencimiento stays null; otherwise its milliseconds are wrapped in
			// java.sql.Date, which setDate needs.
			pp.setDate(i++, o.getVencimiento() != null ? new Date(o.getVencimiento().getTime()) : null);
			pp.setLong(i++, o.getFolioinicio());
			pp.setLong(i++, o.getFoliofin());
			pp.setInt(i++, o.getEstatus());
			pp.setLong(i++, o.getNofolio());
			pp.setInt(i++, o.getAltapor());
			pp.setString(i++, o.getPass());
			pp.setInt(i++, o.getActivo());
			// Stored before execution, so getLastQuery still shows the attempted insert when
			// executeUpdate fails.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Starts as the affected-row count and is replaced only when a generated key row is
			// present.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			// the filled query carries the password and private key, so only the template is logged
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
		} finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
		return -1;
	}

	@Override
	public int edit(Folios obj) {
		this.lastQuery = "";
		// find sets lastQuery to its own SELECT; the lines below overwrite it with the UPDATE
		// text.
		Folios original = find(obj);
		if(original != null) {
			Folios o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getAnioapro());
				pp.setString(i++, o.getNoapro());
				pp.setString(i++, o.getNocertificado());
				pp.setString(i++, o.getPrivada());
				pp.setString(i++, o.getPublica());
				pp.setDate(i++, o.getVencimiento() != null ? new Date(o.getVencimiento().getTime()) : null);
				pp.setLong(i++, o.getFolioinicio());
				pp.setLong(i++, o.getFoliofin());
				pp.setInt(i++, o.getEstatus());
				pp.setLong(i++, o.getNofolio());
				pp.setInt(i++, o.getAltapor());
				pp.setString(i++, o.getPass());
				pp.setInt(i++, o.getActivo());
				// The key values go last, after the 13 SET values, to match the WHERE placeholders
				// in UPDATE.
				pp.setInt(i++, o.getIdfolio());
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getTipo());
				pp.setInt(i++, o.getIdempresa());
				pp.setString(i++, o.getSerie());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a row count or 0 for DML, so this branch runs for every
				// successful update, including one that matched 0 rows.
				if(key >= 0) {
                    // Replaces the full UPDATE text with one listing only the columns that differ
                    // from original, or "" if none differ.
                    this.lastQuery = getShortUpdate(original, o);
                }
				return key;
			} catch (SQLException ex) {
				// the filled query carries the password and private key, so only the template is logged
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
			} finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
		}
		return -1;
	}

	@Override
	public int remove(Folios o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
	  	ResultSet rs = null;
	  	Connection conn = persistencia.connect(server);
	  	try {
	  		ps = conn.prepareStatement(DELETE);
	  		PreparedParams pp = new PreparedParams(ps);
	  		int i = 1;
			pp.setInt(i++, o.getIdfolio());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getSerie());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
	    	// lastQuery holds the filled DELETE when binding finished, or "" if prepareStatement
	    	// itself failed.
	    	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
	        DBUtils.close(rs);
	        DBUtils.close(ps);
	        DBUtils.close(conn);
		}
		return -1;
	}

	@Override
	public Folios find(Folios o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdfolio());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getTipo());
			pp.setInt(i++, o.getIdempresa());
			pp.setString(i++, o.getSerie());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Reassigning the parameter leaves the caller's object untouched; the caller gets
				// the freshly built entity.
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	    if(jb == null)
            return new ArrayList<>();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: no criteria gives the bare join SQL; criteria without values are
            // appended as is, with no WHERE; criteria with values are appended after " WHERE ".
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so the list must line up
                    // with the '?' marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh iterator and starts at index 1, so the first join supplies
                // this table's alias and the remaining joins pass on to the other DAOs.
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
	public List<Folios> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Folios o = null;
		List<Folios> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
		return null;
	}

	@Override
	public List<Folios> findAll() {
		// A null CriteriaBuilder selects every row with the plain FIND_BY_BASE statement.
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
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + " WHERE " +  cb.getPreparedCriteria());
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null) {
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
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts folios rows that match the criteria, using the fixed COUNT(*) statement.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// With no criteria the count statement runs unchanged and counts the whole table.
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
			if(rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
		return null;
	}

	@Override
	public Folios getEntityFromRS(ResultSet rs) throws SQLException {
		Folios o = null;
		if(rs != null) {
			o = new Folios();
			o.setIdfolio(rs.getInt("idfolio"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setTipo(rs.getInt("tipo"));
			o.setIdempresa(rs.getInt("idempresa"));
			o.setSerie(rs.getString("serie"));
			o.setAnioapro(rs.getInt("anioapro"));
			o.setNoapro(rs.getString("noapro"));
			o.setNocertificado(rs.getString("nocertificado"));
			o.setPrivada(rs.getString("privada"));
			o.setPublica(rs.getString("publica"));
			o.setVencimiento(rs.getDate("vencimiento"));
			o.setFolioinicio(rs.getLong("folioinicio"));
			o.setFoliofin(rs.getLong("foliofin"));
			o.setEstatus(rs.getInt("estatus"));
			o.setNofolio(rs.getLong("nofolio"));
			o.setAltapor(rs.getInt("altapor"));
			o.setPass(rs.getString("pass"));
			o.setActivo(rs.getInt("activo"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,  Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Folios o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null)
                alias =  actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias =  j.getAlias();
            }
            o = new Folios();
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            // Columns are read by name, so index only advances the position passed on: 18 fields
            // read means an entry index of 1 is handed on as 19.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setIdempresa(rs.getInt(alias + ".idempresa"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setAnioapro(rs.getInt(alias + ".anioapro"));
            index++;
            o.setNoapro(rs.getString(alias + ".noapro"));
            index++;
            o.setNocertificado(rs.getString(alias + ".nocertificado"));
            index++;
            o.setPrivada(rs.getString(alias + ".privada"));
            index++;
            o.setPublica(rs.getString(alias + ".publica"));
            index++;
            o.setVencimiento(rs.getDate(alias + ".vencimiento"));
            index++;
            o.setFolioinicio(rs.getLong(alias + ".folioinicio"));
            index++;
            o.setFoliofin(rs.getLong(alias + ".foliofin"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setNofolio(rs.getLong(alias + ".nofolio"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            o.setPass(rs.getString(alias + ".pass"));
            index++;
            o.setActivo(rs.getInt(alias + ".activo"));
            index++;
			if(join.hasNext()){
			    Join j = join.next();
                // The chain cannot continue without a DAO class to resolve from the injector.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next table's DAO is obtained from the Guice injector by class, so it must be
				// bound there.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
            }
			else {
                mc = new ModelMap(new HashMap<>());
            }
			// Added after the recursive call returns, so the joined tables' models are already in
			// mc when this alias is added.
			mc.addModel(alias, o);
        }
        return mc;
    }
	
    /**
     * Builds a display-only UPDATE with just the columns whose values differ between before, the
     * stored row, and after, the submitted object, with values filled in by DBUtils. It returns ""
     * when nothing differs. Example: if only estatus went from 1 to 2, the result is a SET of
     * estatus = 2 followed by the five key values in the WHERE clause.
     */
    private String getShortUpdate(Folios before, Folios after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE facturacionelectronica.folios SET ";

        if(before.getIdfolio() != after.getIdfolio()){
            temp += "idfolio = ?, ";
		    lista.add(after.getIdfolio());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
		    lista.add(after.getIdoficina());
        }
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
		    lista.add(after.getTipo());
        }
        if(before.getIdempresa() != after.getIdempresa()){
            temp += "idempresa = ?, ";
		    lista.add(after.getIdempresa());
        }
        if(!before.getSerie().equals(after.getSerie())){
            temp += "serie = ?, ";
		    lista.add(after.getSerie());
        }
        if(before.getAnioapro() != after.getAnioapro()){
            temp += "anioapro = ?, ";
		    lista.add(after.getAnioapro());
        }
        if(!before.getNoapro().equals(after.getNoapro())){
            temp += "noapro = ?, ";
		    lista.add(after.getNoapro());
        }
        if(!before.getNocertificado().equals(after.getNocertificado())){
            temp += "nocertificado = ?, ";
		    lista.add(after.getNocertificado());
        }
        if(!before.getPrivada().equals(after.getPrivada())){
            temp += "privada = ?, ";
		    lista.add(after.getPrivada());
        }
        if(!before.getPublica().equals(after.getPublica())){
            temp += "publica = ?, ";
		    lista.add(after.getPublica());
        }
        // Covers a change when before has a date: equals(null) is false, so a change to null is
        // caught here too.
        if(before.getVencimiento() != null && !before.getVencimiento().equals(after.getVencimiento())){
            temp += "vencimiento = ?, ";
		    lista.add(after.getVencimiento());
        } 
        else if(before.getVencimiento() != after.getVencimiento() && (before.getVencimiento() == null || after.getVencimiento() == null)) {
            temp += "vencimiento = ?, ";
		    lista.add(after.getVencimiento());
        }
        if(before.getFolioinicio() != after.getFolioinicio()){
            temp += "folioinicio = ?, ";
		    lista.add(after.getFolioinicio());
        }
        if(before.getFoliofin() != after.getFoliofin()){
            temp += "foliofin = ?, ";
		    lista.add(after.getFoliofin());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
		    lista.add(after.getEstatus());
        }
        if(before.getNofolio() != after.getNofolio()){
            temp += "nofolio = ?, ";
		    lista.add(after.getNofolio());
        }
        if(before.getAltapor() != after.getAltapor()){
            temp += "altapor = ?, ";
		    lista.add(after.getAltapor());
        }
        if(!before.getPass().equals(after.getPass())){
            temp += "pass = ?, ";
		    lista.add(after.getPass());
        }
        if(before.getActivo() != after.getActivo()){
            temp += "activo = ?, ";
		    lista.add(after.getActivo());
        }

        // An unchanged prefix means no column differed, which makes the method return "".
        if(!temp.equals("UPDATE facturacionelectronica.folios SET ")){
            // Drops the trailing ", " left by the last SET fragment.
            temp = temp.substring(0, temp.length() - 2);

			temp += " WHERE idfolio = ? AND idoficina = ? AND tipo = ? AND idempresa = ? AND serie = ?";

			// The WHERE values come from after's key, in the same order as the placeholders above.
			lista.add(after.getIdfolio());
			lista.add(after.getIdoficina());
			lista.add(after.getTipo());
			lista.add(after.getIdempresa());
			lista.add(after.getSerie());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
