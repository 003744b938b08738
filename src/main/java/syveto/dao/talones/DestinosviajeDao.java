/*
 * Maps rows of the talones.destinosviaje table to Destinosviaje objects and back, using plain JDBC
 * over a connection that Persistencia opens for the injected server name. Each public operation
 * opens its own connection, binds parameters through PreparedParams, records the rendered SQL in
 * lastQuery, and closes statement, result set and connection in finally. Rows are identified by
 * the triple idviaje, idoficina and consecutivo. SQL failures in the CRUD, query and count methods
 * are logged and reported as -1 or null instead of being thrown. edit loads the stored row through
 * find before updating, and join queries chain getMapFromRS across the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Destinosviaje;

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

public class DestinosviajeDao implements GenericDao<Destinosviaje>
{
    /**
     * Source of connections; each operation calls connect(server) once and closes what it gets in
     * its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server23" binding and passed to every connect call, so all
     * operations of one instance use the same database.
     */
    protected String server;
    /**
     * Rendered SQL of the latest operation on this instance, with parameters filled in. Each
     * method resets it first, so a failure before rendering leaves it empty, and it is the text
     * passed to the error log.
     */
    protected String lastQuery="";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.destinosviaje";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.destinosviaje";
	private static final String FIND_BY_ID = "SELECT * FROM talones.destinosviaje WHERE idviaje = ? AND idoficina = ? AND consecutivo = ? ";
	/**
	 * There is no column list, so the eleven placeholders follow the table's own column order;
	 * create binds them in that order, with consecutivo seventh rather than next to the other key
	 * parts.
	 */
	private static final String INSERT = "INSERT INTO talones.destinosviaje VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.destinosviaje WHERE idviaje = ? AND idoficina = ? AND consecutivo = ? ";
	/**
	 * The eight SET placeholders come first and the three key placeholders last, so edit must bind
	 * the key fields after cita.
	 */
	private static final String UPDATE = "UPDATE talones.destinosviaje SET destino = ?, tipo = ?, recargar = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, cita = ? WHERE idviaje = ? AND idoficina = ? AND consecutivo = ?";

	/**
	 * Guice supplies both arguments; the named string decides which server every call connects to.
	 */
	@Inject
	public DestinosviajeDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	public String getLastQuery() {
		return lastQuery;
	}
	@Override
	public long create(Destinosviaje o)
    {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try 
		{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++,o.getIdviaje());
			pp.setString(i++,o.getIdoficina());
			pp.setString(i++,o.getDestino());
			pp.setInt(i++,o.getTipo());
			pp.setInt(i++,o.getRecargar());
			pp.setInt(i++,o.getEstatus());
			pp.setInt(i++,o.getConsecutivo());
			pp.setInt(i++,o.getIdpersonal());
			pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			pp.setTimestamp(i++,o.getCita()!=null?new java.sql.Timestamp(o.getCita().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate yields the number of inserted rows, so a successful insert returns 1
			// here, not a generated key; -1 signals an SQL error.
			long key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex) 
		{
			// The log gets lastQuery, which holds the rendered INSERT if binding finished and an
			// empty string otherwise.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally 
		{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);   
		}
	}
	@Override
	public int edit(Destinosviaje obj)
    {
		lastQuery="";
		// The stored row is loaded first for two reasons: to return -1 without running any UPDATE
		// when the key does not exist, and to diff it against obj afterwards.
		Destinosviaje original = this.find(obj);
		if (original != null)
		{
            Destinosviaje o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);		
			try 
			{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setString(i++,o.getDestino());
				pp.setInt(i++,o.getTipo());
				pp.setInt(i++,o.getRecargar());
				pp.setInt(i++,o.getEstatus());
				pp.setInt(i++,o.getIdpersonal());
				pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
				pp.setTimestamp(i++,o.getCita()!=null?new java.sql.Timestamp(o.getCita().getTime()):null);
				// Key parameters go last to match the WHERE clause of UPDATE.
				pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getConsecutivo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key =  ps.executeUpdate();
				// On success the full UPDATE text in lastQuery is replaced by getShortUpdate's
				// version, which lists only the changed columns, or by an empty string when
				// nothing differed.
				if (key >= 0)
				{
					lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			} 
			catch (SQLException ex) 
			{
				LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
				return -1;
			}
			finally 
			{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);   
			}
		}
		// Reached when no row matches the key of obj, or when find itself failed and returned
		// null.
		return -1;
    }
	@Override
	public int remove(Destinosviaje o)
    {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++,o.getIdviaje());
			pp.setString(i++,o.getIdoficina());
			pp.setInt(i++,o.getConsecutivo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the count of deleted rows; 0 means no row had that key.
			int key = ps.executeUpdate();
			return key;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
		}
		finally 
		{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);   
		}
	}
	@Override
	public Destinosviaje find(Destinosviaje o) 
    {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try 
		{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdviaje());
		pp.setString(i++, o.getIdoficina());
		pp.setInt(i++, o.getConsecutivo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// No matching row gives null, the same value returned on an SQL error, so callers
			// cannot tell the two apart by the result alone.
			if (!rs.next()) return null;
			// The parameter is replaced by a fresh entity built from the row; the caller's object
			// is left unchanged.
			o = getEntityFromRS(rs);
			return o;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally 
		{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);   
		}
	}
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // lastQuery keeps its previous value, since the reset comes after this check.
        if(jb==null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try 
		{
			// The JoinBuilder's string is the whole SELECT with its joins; any criteria text is
			// appended to it.
			if (cb == null) ps = conn.prepareStatement(jb.toString());
			else
			{
				// WHERE is added only when there are values to bind. With none,
				// getPreparedCriteria is appended as it is, so any text it returns must carry its
				// own leading space and keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i=1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					// Values bind in list order starting at parameter 1, so their order must match
					// the ? markers in getPreparedCriteria.
					for (Object value : cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else lastQuery=jb.toString()+cb.getPreparedCriteria();
			}
			else lastQuery=jb.toString();
			rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row is split into one model per join alias; a fresh iterator for every row
                // lets each row walk the joins from the first.
                mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
            }
			return list;
		}
		catch (Exception ex) 
		{
			// Exception is caught rather than only SQLException because getMapFromRS also throws
			// reflection exceptions and a RuntimeException for a join without a DAO; all of them
			// end in a null result.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally 
		{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
	}
	@Override
	public List<Destinosviaje> findBy(CriteriaBuilder cb) 
    {
		lastQuery="";
		Destinosviaje o = null;
		List<Destinosviaje> list = new ArrayList<Destinosviaje>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try
		{
			// Same clause building as the join variant, with FIND_BY_BASE as the SELECT.
			if (cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
			else
			{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i=1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
			}
			else lastQuery=FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) 
			{
				o = getEntityFromRS(rs);
				if (o != null) list.add(o);
			}
			return list;
		} 
		catch (SQLException ex)
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
			// null means an error, while an empty list means no rows matched.
			return null;
		} 
		finally 
		{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);   
		}
	}
	@Override
	public List<Destinosviaje> findAll() 
    {
		// A null builder selects the whole table through FIND_BY_BASE with no WHERE.
		return this.findBy(null);
	}
	@Override
	public int getCount(CriteriaBuilder cb, String query) 
    {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);		
		try 
		{
			// query is the SELECT COUNT text to extend; criteria are attached the same way as in
			// findBy.
			if (cb == null) ps = conn.prepareStatement(query);
			else
			{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i=1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList()) ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else lastQuery=query+cb.getPreparedCriteria();
			}
			else lastQuery=query;
			rs = ps.executeQuery();
			// The first column of the first row is the count. If the query yields no row, 0 is
			// returned; -1 means an SQL error.
			if (rs.next()) rows = rs.getInt(1);
			return rows;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		} 
		finally 
		{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);   
		}
	}
	@Override
	public int getCount(CriteriaBuilder cb) 
    {      
		return this.getCount(cb, GET_COUNT);
	}
	@Override
	public int getCount() 
    {
		return this.getCount(null);
	}
	@Override
	public java.util.Date getCurrentDate() 
    {		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);	
		try 
		{
			// Reads the database's clock rather than the JVM's, and leaves lastQuery untouched.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} 
		catch (SQLException ex) 
		{
			LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		} 
		finally 
		{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);   
		}
	}
	@Override
	public Destinosviaje getEntityFromRS(ResultSet rs) throws SQLException 
	{
	    // Reads the current row by plain column names, so it fits FIND_BY_BASE and FIND_BY_ID
	    // results; a null result set gives null. JDBC's primitive getters return 0 for SQL NULL,
	    // so those fields cannot show absence.
	    Destinosviaje o = null;
		if (rs != null)
		{
			o = new Destinosviaje();
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setDestino(rs.getString("destino"));
			o.setTipo(rs.getInt("tipo"));
			o.setRecargar(rs.getInt("recargar"));
			o.setEstatus(rs.getInt("estatus"));
			o.setConsecutivo(rs.getInt("consecutivo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setCita(rs.getTimestamp("cita"));
		}
		return o;
	}
	/**
	 * Fills one Destinosviaje from columns labelled alias.column, then hands the same row to the
	 * DAO of the next join. The ModelMap is therefore created by the last DAO in the chain, and
	 * each DAO adds its model on the way back. Example with joins [d, v]: the first call takes
	 * alias d from the iterator and reads d.idviaje and the other d columns. It then finds v next
	 * and calls v's DAO with actual set to v. That DAO finds the iterator empty, creates the map
	 * and adds v, and this call then adds d.
	 */
	@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Destinosviaje o=null;
        if(rs!=null&&join!=null)
        {
            String alias=null;
            // actual is set when the call comes from an earlier DAO in the chain, which has
            // already taken this join from the iterator; only the first call takes its alias from
            // the iterator.
            if(actual!=null)
            {
                alias=actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j=join.next();
                alias=j.getAlias();
            }
            o = new Destinosviaje();
			o.setIdviaje(rs.getLong(alias+".idviaje"));
			// index advances once per column, from 1 to 12 after the eleven columns, and is passed
			// on to the next DAO; the reads here use labels, not index.
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setDestino(rs.getString(alias+".destino"));
			index++;
			o.setTipo(rs.getInt(alias+".tipo"));
			index++;
			o.setRecargar(rs.getInt(alias+".recargar"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setConsecutivo(rs.getInt(alias+".consecutivo"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			o.setCita(rs.getTimestamp(alias+".cita"));
            index++;
            if(join.hasNext())
            {
                Join j=join.next();
                // A Join without a DAO class stops the whole row with a RuntimeException, since no
                // DAO exists to read the rest of the row.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is obtained from the Guice injector by class, so it gets its own
                // injected Persistencia and server.
                GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc=new ModelMap(new HashMap<>());
            // The model is added after the recursive call returns, so the models of later joins
            // are already in the map.
            mc.addModel(alias, o);
            
        }
        return mc;
    }
	/**
	 * Builds the display text of an UPDATE that names only the columns whose values differ between
	 * the stored row and the edited object. The text is never executed, only stored in lastQuery.
	 */
	private String getShortUpdate(Destinosviaje before, Destinosviaje after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.destinosviaje SET ";
		if (before.getIdviaje() != after.getIdviaje())
		{
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if (!before.getIdoficina().equals(after.getIdoficina()))
		{
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!before.getDestino().equals(after.getDestino()))
		{
			temp += "destino = ?, ";
			lista.add(after.getDestino());
		}
		if (before.getTipo() != after.getTipo())
		{
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if (before.getRecargar() != after.getRecargar())
		{
			temp += "recargar = ?, ";
			lista.add(after.getRecargar());
		}
		if (before.getEstatus() != after.getEstatus())
		{
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getConsecutivo() != after.getConsecutivo())
		{
			temp += "consecutivo = ?, ";
			lista.add(after.getConsecutivo());
		}
		if (before.getIdpersonal() != after.getIdpersonal())
		{
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Date fields need two tests. The first catches a non-null before that differs, including
		// an after that became null; the else-if catches a null before with a non-null after.
		// Example: with before null and after set, the first test fails on the null check, and the
		// second sees different references with before null, so fechamod is listed.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
		{
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
		{
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (before.getCita() != null && !before.getCita().equals(after.getCita()))
		{
			temp += "cita = ?, ";
			lista.add(after.getCita());
		}
		else if (before.getCita() != after.getCita() && (before.getCita() == null || after.getCita() == null))
		{
			temp += "cita = ?, ";
			lista.add(after.getCita());
		}
		// Comparing with the untouched prefix shows whether any column was listed.
		if (!temp.equals("UPDATE talones.destinosviaje SET "))
		{
			// Drops the trailing ", " of the last SET item, so "tipo = ?, " becomes "tipo = ?".
			temp = temp.substring(0, temp.length() - 2);
			// The WHERE uses after's key values, the same ones edit bound. Example: if only tipo
			// changed from 1 to 2, the parameters are [2, idviaje, idoficina, consecutivo].
			temp += " WHERE idviaje = ? AND idoficina = ? AND consecutivo = ?";
			lista.add(after.getIdviaje());
			lista.add(after.getIdoficina());
			lista.add(after.getConsecutivo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// When nothing differs the result is an empty string, which edit then stores as lastQuery.
		return "";
	}
}
